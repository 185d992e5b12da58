// Stand-in for the StepView library's horizontal step view (not served by the registry): draws the
// steps in a row, each with its label and the icon of its state. Setters under the names the app
// calls them; colours are colour resource ids, as the app passes them.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyachi.stepview.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

public class HorizontalStepView extends LinearLayout {
    private List<StepBean> steps = new ArrayList<>();
    private int textSize = 12;
    private int completedTextColor = android.R.color.black;
    private int uncompletedTextColor = android.R.color.black;
    private int completedLineColor = android.R.color.black;
    private int uncompletedLineColor = android.R.color.black;
    private final Paint linePaint = new Paint();
    private Drawable completedIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setStrokeWidth(4);
    }

    /** Sets the steps. */
    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        this.steps = steps;
        return redraw();
    }

    /** Sets the label text size, in sp. */
    public HorizontalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return redraw();
    }

    /** Sets the colour of the line between done steps. */
    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int colorRes) {
        completedLineColor = colorRes;
        return redraw();
    }

    /** Sets the colour of the line between steps not done. */
    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int colorRes) {
        uncompletedLineColor = colorRes;
        return redraw();
    }

    /** Sets the label colour of done steps. */
    public HorizontalStepView setStepViewComplectedTextColor(int colorRes) {
        completedTextColor = colorRes;
        return redraw();
    }

    /** Sets the label colour of steps not done. */
    public HorizontalStepView setStepViewUnComplectedTextColor(int colorRes) {
        uncompletedTextColor = colorRes;
        return redraw();
    }

    /** Sets the icon of done steps. */
    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completedIcon = icon;
        return redraw();
    }

    /** Sets the icon of steps not done. */
    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return redraw();
    }

    /** Sets the icon of steps that need attention. */
    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return redraw();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // the line between two steps, in the colour of the later one's state
        for (int i = 1; i < getChildCount(); i++) {
            View from = getChildAt(i - 1), to = getChildAt(i);
            int y = from.getTop() + ((ViewGroup) from).getChildAt(0).getHeight() / 2;
            linePaint.setColor(ContextCompat.getColor(getContext(),
                    steps.get(i).getState() == 1 ? completedLineColor : uncompletedLineColor));
            canvas.drawLine((from.getLeft() + from.getRight()) / 2f, y, (to.getLeft() + to.getRight()) / 2f, y, linePaint);
        }
        super.dispatchDraw(canvas);
    }

    private HorizontalStepView redraw() {
        removeAllViews();
        for (StepBean step : steps) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(step.getState() == 1 ? completedIcon : step.getState() == 0 ? defaultIcon : attentionIcon);
            TextView label = new TextView(getContext());
            label.setText(step.getName());
            label.setTextSize(textSize);
            label.setTextColor(ContextCompat.getColor(getContext(), step.getState() == 1 ? completedTextColor : uncompletedTextColor));
            cell.addView(icon);
            cell.addView(label);
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return this;
    }
}
