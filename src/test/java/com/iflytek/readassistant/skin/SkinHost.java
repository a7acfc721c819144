package com.iflytek.readassistant.skin;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stands in for the host app: loads the built skin APK from its file, as a host does, and prints what
 * each type/name in the system property "names" resolves to. Run it with
 * {@code mvn -q test -Dtest=SkinHost -Dnames=color/blue_00A1FF,drawable/ra_ic_state_mainpage_list_add}.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinHost {

    @Test
    public void printNames() throws Exception {
        Resources host = RuntimeEnvironment.getApplication().getResources();
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class)
                .invoke(assets, new File("target/skin.apk").getAbsolutePath());
        Resources skin = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
        String pkg = R.class.getPackage().getName();
        for (String typeAndName : System.getProperty("names", "").split(",")) {
            String[] parts = typeAndName.split("/", 2);
            int id = parts.length < 2 ? 0 : skin.getIdentifier(parts[1], parts[0], pkg);
            if (id == 0) {
                System.out.println(typeAndName + " is not in the skin");
            } else if (parts[0].equals("color")) {
                System.out.printf("%s 0x%08x #%08X%n", typeAndName, id, skin.getColor(id, null));
            } else {
                Drawable drawable = skin.getDrawable(id, null);
                System.out.printf("%s 0x%08x %s%s%n", typeAndName, id, drawable.getClass().getSimpleName(),
                        drawable instanceof ColorDrawable
                                ? String.format(" #%08X", ((ColorDrawable) drawable).getColor()) : "");
            }
        }
    }
}
