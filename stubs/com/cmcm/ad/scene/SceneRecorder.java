// Stand-in for the cmcm ad SDK: remembers the scene the next ads are requested for.
package com.cmcm.ad.scene;

public final class SceneRecorder {
    private static final SceneRecorder INSTANCE = new SceneRecorder();

    private volatile String currentScene;

    public static SceneRecorder getInstance() {
        return INSTANCE;
    }

    public void setCurrentScene(String scene) {
        currentScene = scene;
    }
}
