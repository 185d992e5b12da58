/*
 * Wraps the full-screen activity's hideControls as a task, so it can be posted to a handler.
 */
package brirevio.com.br.martinsmeier;

class HideControlsRunnable implements Runnable {

    final MsgFullScreenActivity activity;

    HideControlsRunnable(MsgFullScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideControls();
    }
}
