package androidx.support.ads;

import android.app.Activity;
import android.view.LayoutInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void t() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        for (String n : new String[]{"native_ad_small", "native_ad_large", "native_ad_group", "native_ad_video", "native_ad_vertical", "native_ad_express"}) {
            System.out.println("== " + n);
            LayoutInflater.from(a).inflate(ResourceUtils.getLayoutId(a, n), null, false);
        }
        System.out.println("== button");
        new android.widget.Button(a);
        System.out.println("== imageview");
        android.widget.ImageView iv = new android.widget.ImageView(a);
        iv.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        System.out.println("== end");
    }
}
