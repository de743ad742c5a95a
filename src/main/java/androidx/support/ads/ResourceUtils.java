/*
 * Looks up resource ids in the app's own package by name. The per-type getters each pass a type
 * string to getIdentifier, which asks the Resources table. The two styleable methods instead read
 * public static fields of the package's generated R$styleable class by reflection.
 */
package androidx.support.ads;

import android.content.Context;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;

public class ResourceUtils {

    public static int getAnimId(@Nullable Context context, String resName) {
        return getIdentifier(context, resName, "anim");
    }

    public static int getAttrId(@Nullable Context context, String resName) {
        return getIdentifier(context, resName, "attr");
    }

    public static int getColorId(@Nullable Context context, String resName) {
        return getIdentifier(context, resName, "color");
    }

    public static int getDrawableId(@Nullable Context context, String resName) {
        return getIdentifier(context, resName, "drawable");
    }

    public static int getViewId(@Nullable Context context, String resName) {
        return getIdentifier(context, resName, "id");
    }

    public static int getLayoutId(@Nullable Context context, String resName) {
        return getIdentifier(context, resName, "layout");
    }

    public static int getStyleId(@Nullable Context context, String resName) {
        return getIdentifier(context, resName, "style");
    }

    /**
     * The class name is built from the context's package name, so R is found only when it sits
     * under that package. A null context, an absent class or no matching field all end in the
     * catch or the loop and return null.
     */
    public static int[] getStyleableArray(@Nullable Context context, String resName) {
        int[] arrStyleable = null;
        try {
            Class cls = Class.forName(context.getPackageName() + ".R$styleable");
            for (Field f : cls.getFields()) {
                if (f.getName().equals(resName)) {
                    // get(null) reads the static field's value, and the first field whose name
                    // matches wins.
                    arrStyleable = (int[]) f.get(null);
                    break;
                }
            }
        } catch (Throwable ignored) {

        }
        return arrStyleable;
    }

    /**
     * Styleable indices are not in the resource table, so the index is read, like the array above,
     * from a public int field of R$styleable; 0 when it is missing.
     */
    public static int getStyleableId(@Nullable Context context, String resName) {
        // A null context, absent class or missing field leaves the result at 0, the same value a
        // styleable's first attribute index has.
        int index = 0;
        try {
            Class cls = Class.forName(context.getPackageName() + ".R$styleable");
            for (Field f : cls.getFields()) {
                if (f.getName().equals(resName)) {
                    index = f.getInt(null);
                    break;
                }
            }
        } catch (Throwable ignored) {

        }
        return index;
    }

    /**
     * A null context falls back to AppHolder.getContext(), and that context's package name decides
     * where to look. Resources.getIdentifier returns 0 when no resource of that name and type
     * exists.
     */
    public static int getIdentifier(@Nullable Context context, String resName, String type){
        if(context == null)
            context = AppHolder.getContext();
        return context.getResources().getIdentifier(resName,type,context.getPackageName());
    }

}
