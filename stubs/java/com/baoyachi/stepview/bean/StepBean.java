// Stand-in for the StepView library's step item (not served by the registry): a label and a state,
// 1 done, 0 not done, -1 needs attention. Members under the names the app calls them.
package com.baoyachi.stepview.bean;

public class StepBean {
    private final String name;
    private final int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    /** The step's label. */
    public String getName() {
        return name;
    }

    /** The step's state. */
    public int getState() {
        return state;
    }
}
