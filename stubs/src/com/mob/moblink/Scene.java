// Stand-in for the MobLink SDK: a restored scene, the path and parameters of the link that opened the app.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public HashMap<String, Object> params = new HashMap<>();
}
