package com.special.home.state;

import com.special.home.settings.AppSettings;

/**
 * The clean step, the id of the process that showed the permission guide, and the guide flag
 * that HomeActivity keeps, held by the home AppSettings store.
 */
public interface HomeState {

    static HomeState getInstance() {
        return AppSettings.getInstance();
    }

    int getCleanStep();

    int getGuidePid();

    void setCleanStep(int step);

    void setGuidePid(int pid);

    void setGuideShown(boolean shown);
}
