/*
 * Shows a zoomable PhotoView full screen, passing it and the base_url extra to DownloadImageTask,
 * and lets the surrounding controls and action bar be shown or hidden. All show and hide work goes
 * through one Handler. Each direction removes the other's pending runnable before posting its own
 * after 300 ms, so the most recent request wins. onPostCreate schedules an automatic hide 100 ms
 * after creation.
 */
package brirevio.com.br.martinsmeier;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import brirevio.com.br.martinsmeier.util.DownloadImageTask;

import uk.co.senab.photoview.PhotoView;

public class MsgFullScreenActivity extends AppCompatActivity {

    View contentView;
    View controlsView;
    private PhotoView photoView;
    private String imageUrl;
    private String baseUrl;
    /**
     * This is set as soon as a show or hide is requested, before the delayed runnable runs, so
     * toggleControls acts on the requested state rather than on what is on screen yet.
     */
    private boolean controlsVisible;
    /**
     * Built during construction on the main thread, so every posted runnable runs on the UI
     * thread.
     */
    private final Handler handler = new Handler();
    private final Runnable hideSystemUiTask = new HideSystemUiRunnable(this);
    private final Runnable showSystemUiTask = new ShowActionBarRunnable(this);
    private final Runnable hideDelayedTask = new HideControlsRunnable(this);
    private final View.OnTouchListener touchListener = new TouchDelayListener(this);

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_full_screen);

        controlsVisible = true;
        controlsView = findViewById(R.id.fullscreen_content_controls);
        contentView = findViewById(R.id.fullscreen_content);

        contentView.setOnClickListener(new MsgFullScreenClickListener(this));
        findViewById(R.id.dummy_button).setOnTouchListener(touchListener);

        photoView = (PhotoView) findViewById(R.id.iv_foto_full_screen);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.get("url") != null)
            imageUrl = extras.get("url").toString();
        if (extras != null && extras.get("base_url") != null)
            baseUrl = extras.get("base_url").toString();

        new DownloadImageTask(photoView, baseUrl).execute();

    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        scheduleHideDelayed(100);
    }

    /**
     * Lets the content lay out behind the system bars, cancels any pending hide, and posts the
     * show runnable 300 ms later.
     */
    @SuppressLint("InlinedApi") private void showSystemUi() {
        contentView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
        controlsVisible = true;
        handler.removeCallbacks(hideSystemUiTask);
        handler.postDelayed(showSystemUiTask, 300);
    }

    final void toggleControls() {
        if(controlsVisible) hideControls();
        else                showSystemUi();
    }

    final void hideControls() {
        ActionBar actionBar = getSupportActionBar();
        // Without an action bar only the controls view is hidden.
        if (actionBar != null) actionBar.hide();
        controlsView.setVisibility(View.GONE);
        controlsVisible = false;
        handler.removeCallbacks(showSystemUiTask);
        handler.postDelayed(hideSystemUiTask, 300);
    }

    /**
     * Removing the pending task first restarts the countdown instead of stacking hides. For
     * example, calls at 0 ms and 50 ms with a delay of 100 hide once, at 150 ms.
     */
    final void scheduleHideDelayed(int delay) {
        handler.removeCallbacks(hideDelayedTask);
        handler.postDelayed(hideDelayedTask, delay);
    }

}
