/*
 * Fetches a student's weekly attendance and draws it on the activity's screen. doInBackground GETs
 * the PresencaSemanal endpoint for the user id. JsonUtil.parseStepBeans turns the reply into
 * StepBeans, each with a "dd/MM" name and a state of 1, 0 or -1. onPostExecute, on the UI thread,
 * fills the HorizontalStepView with that list and then sets up to six separate label and icon
 * rows, one per bean. The activity's layout must hold every view id looked up here.
 */
package brirevio.com.br.martinsmeier.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;

import brirevio.com.br.martinsmeier.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class StepViewAsyncTask extends AsyncTask<Void, Void, List<StepBean>> {
    private String baseUrl;
    private String userId;
    private Activity activity;
    private Context context;

    /**
     * The activity supplies the views to find; the context is used only to load the step view's
     * indicator drawables.
     */
    public StepViewAsyncTask(String baseUrl, String userId, Activity activity, Context context){
        this.baseUrl = baseUrl;
        this.userId = userId;
        this.activity = activity;
        this.context = context;
    }

    @Override
    protected List<StepBean> doInBackground(Void... voids) {

        HttpURLConnection urlConnection = null;
        BufferedReader reader = null;
        // The user id forms the last path segment of the request.
        String url = baseUrl + "/ServiceRestFull.svc/PresencaSemanal/" + userId;
        Uri builtUri = Uri.parse(url).buildUpon().build();

        try {
            URL urlComAcessoJSON = new URL(builtUri.toString());

            urlConnection = (HttpURLConnection) urlComAcessoJSON.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();

            if (inputStream == null) {
                return null;
            }
            reader = new BufferedReader(new InputStreamReader(inputStream));

            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }

            // A body that is not a JSON array gives an empty list, not null, so onPostExecute
            // still runs and sets the step view with no steps.
            return JsonUtil.parseStepBeans(buffer.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // This null is reached on IOException, and onPostExecute then leaves the step view as it is.
        return null;
    }

    @Override
    protected void onPostExecute(List<StepBean> stepsBeanList) {
        if (stepsBeanList == null) return;
        // Looked up on each call, so it follows whatever layout the activity currently shows.
        HorizontalStepView horizontalStepView = activity.findViewById(R.id.horizontal_step_view);
        // The color arguments are resource ids from R.color, passed to the step view's setters.
        horizontalStepView.setStepViewTexts(stepsBeanList)
                .setTextSize(12)
                .setStepsViewIndicatorCompletedLineColor(R.color.blue_900)
                .setStepsViewIndicatorUnCompletedLineColor(R.color.blue_900)
                .setStepViewComplectedTextColor(R.color.blue_900)
                .setStepViewUnComplectedTextColor(R.color.blue_900)
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(context,R.drawable.ic_check_green))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(context,R.drawable.ic_xbox_red))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(context,R.drawable.ic_xbox_red));

        // Only indices 0 to 5 have matching views, so a list longer than six fills the first six
        // rows and the rest appear only in the step view. With a shorter list, the unused rows
        // keep whatever they showed before.
        for(int i = 0; i < stepsBeanList.size(); i++){
            // Each row shows the bean's name and an icon picked from its state: 0 (neither
            // PRESENTE nor RECESSO) a red cross, 1 a green check, and anything else a filled
            // circle; from parseStepBeans that is only -1, RECESSO.
            if(i == 0){
                TextView tvStep1 = activity.findViewById(R.id.tv_step1);
                tvStep1.setText(stepsBeanList.get(i).getName());
                ImageView ivStep1 = activity.findViewById(R.id.iv_step1);
                if(stepsBeanList.get(i).getState() == 0) {
                    ivStep1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_xbox_red));
                }else{
                    if(stepsBeanList.get(i).getState() == 1) {
                        ivStep1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_green));
                    }else{
                        ivStep1.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_circle_filled));
                    }
                }
            }
            // Second row, using tv_step2 and iv_step2; for a list whose states are [1, 0], row one
            // shows a check and this row a red cross.
            if(i == 1){
                TextView tvStep2 = activity.findViewById(R.id.tv_step2);
                tvStep2.setText(stepsBeanList.get(i).getName());
                ImageView ivStep2 = activity.findViewById(R.id.iv_step2);
                if(stepsBeanList.get(i).getState() == 0) {
                    ivStep2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_xbox_red));
                }else{
                    if(stepsBeanList.get(i).getState() == 1) {
                        ivStep2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_green));
                    }else{
                        ivStep2.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_circle_filled));
                    }
                }
            }
            // Third row; a RECESSO bean here, state -1, falls to the last else and shows the
            // filled circle.
            if(i == 2){
                TextView tvStep3 = activity.findViewById(R.id.tv_step3);
                tvStep3.setText(stepsBeanList.get(i).getName());
                ImageView ivStep3 = activity.findViewById(R.id.iv_step3);
                if(stepsBeanList.get(i).getState() == 0) {
                    ivStep3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_xbox_red));
                }else{
                    if(stepsBeanList.get(i).getState() == 1) {
                        ivStep3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_green));
                    }else{
                        ivStep3.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_circle_filled));
                    }
                }
            }
            // Fourth row, same state-to-icon rule; reached only when the list has at least four
            // beans.
            if(i == 3){
                TextView tvStep4 = activity.findViewById(R.id.tv_step4);
                tvStep4.setText(stepsBeanList.get(i).getName());
                ImageView ivStep4 = activity.findViewById(R.id.iv_step4);
                if(stepsBeanList.get(i).getState() == 0) {
                    ivStep4.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_xbox_red));
                }else{
                    if(stepsBeanList.get(i).getState() == 1) {
                        ivStep4.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_green));
                    }else{
                        ivStep4.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_circle_filled));
                    }
                }
            }
            // Fifth row; a list of exactly five beans ends here, leaving row six untouched.
            if(i == 4){
                TextView tvStep5 = activity.findViewById(R.id.tv_step5);
                tvStep5.setText(stepsBeanList.get(i).getName());
                ImageView ivStep5 = activity.findViewById(R.id.iv_step5);
                if(stepsBeanList.get(i).getState() == 0) {
                    ivStep5.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_xbox_red));
                }else{
                    if(stepsBeanList.get(i).getState() == 1) {
                        ivStep5.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_green));
                    }else{
                        ivStep5.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_circle_filled));
                    }
                }
            }
            // Sixth and last row with its own views; a seventh bean, index 6, matches none of
            // these blocks.
            if(i == 5){
                TextView tvStep6 = activity.findViewById(R.id.tv_step6);
                tvStep6.setText(stepsBeanList.get(i).getName());
                ImageView ivStep6 = activity.findViewById(R.id.iv_step6);
                if(stepsBeanList.get(i).getState() == 0) {
                    ivStep6.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_xbox_red));
                }else{
                    if(stepsBeanList.get(i).getState() == 1) {
                        ivStep6.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_green));
                    }else{
                        ivStep6.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_circle_filled));
                    }
                }
            }
        }
    }
}
