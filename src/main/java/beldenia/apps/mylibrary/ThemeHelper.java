/*
 * Maps an accent colour and a light or dark choice to a style resource name and applies that style
 * to a Context. resolveThemeName always asks for the material variant, applyTheme looks the name
 * up and sets it, and buildThemeName only builds the string.
 */
package beldenia.apps.mylibrary;

import android.content.Context;

public class ThemeHelper {
    public static String resolveThemeName(Context context, Boolean materialDesign, String accentColor, Boolean darkTheme) {
        return applyTheme(context, true, accentColor, darkTheme);
    }

    public static String applyTheme(Context context, Boolean materialDesign, String accentColor, Boolean darkTheme) {
        String themeName = buildThemeName(context, materialDesign, accentColor, darkTheme);

        // getIdentifier returns 0 when no style with that name exists in the app's package.
        int id = context.getResources().getIdentifier(themeName, "style", context.getPackageName());
        context.setTheme(id);

        return themeName;
    }

    public static String buildThemeName(Context context, Boolean materialDesign, String accentColor, Boolean darkTheme) {
        // For example, dark true, accent "Blue" and material true give "My_Dark_Blue_Theme_MD".
        String themeName = darkTheme ? "My_Dark" : "My_Light";
        themeName = themeName + "_" + accentColor;
        themeName += "_Theme";

        if (materialDesign) themeName += "_MD";

        return themeName;
    }
}
