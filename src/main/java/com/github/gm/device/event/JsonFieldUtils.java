/*
 * Maps a Java field name to the name given in its JSONField annotation by scanning the class's
 * declared fields through reflection. Only fields declared directly on the class are searched, not
 * inherited ones.
 */
package com.github.gm.device.event;

import android.text.TextUtils;

import java.lang.reflect.Field;

public class JsonFieldUtils {

    /**
     * Returns null for a null class or an empty name. If no annotated field matches, the input
     * name comes back unchanged, so callers get a usable key either way.
     */
    public static String getJsonName(Class<?> clazz, String fieldName) {
        if (clazz == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        try {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.isAnnotationPresent(JSONField.class)) {
                    JSONField jsonField = field.getAnnotation(JSONField.class);
                    String name = jsonField.value();

                    // Matching ignores case, and the first annotated match in getDeclaredFields
                    // order wins. Example: "userId" matches a field named "userid".
                    if (fieldName.equalsIgnoreCase(field.getName())) {
                        return name;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Also reached after a reflection error is printed, so failures fall back to the input
        // name.
        return fieldName;
    }
}
