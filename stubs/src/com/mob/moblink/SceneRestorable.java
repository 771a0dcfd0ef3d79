// Stand-in for the MobLink SDK: a screen that can be restored from a scene.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
