package com.special.home.state;

import com.special.home.settings.AppSettings;

/**
 * The clean step, clean count and guide flag that HomeActivity keeps, held by the home
 * AppSettings store.
 */
public interface HomeState {

    static HomeState getInstance() {
        return AppSettings.getInstance();
    }

    int getCleanStep();

    int getCleanCount();

    void setCleanStep(int step);

    void setCleanCount(int count);

    void setGuideShown(boolean shown);
}
