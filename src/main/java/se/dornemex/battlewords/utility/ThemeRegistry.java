/*
 * Builds the theme list on the first getThemes call and returns that same static list on every
 * call. Entries are added out of display order, and their sortOrder values cover 0 to 10 once
 * each, so sorting with ThemeInfo's ordering gives the menu order.
 */
package se.dornemex.battlewords.utility;

import java.util.ArrayList;

import se.dornemex.battlewords.R;

public class ThemeRegistry {
    private static ArrayList<ThemeInfo> themes = new ArrayList<>();

    public static ArrayList<ThemeInfo> getThemes(){
        if (themes.size() == 0){
            initThemes();
        }

        // The shared list itself is returned, so a caller that sorts or edits it changes what
        // every later caller sees. Emptying it makes the next call add the eleven themes again.
        return themes;
    }

    private static void initThemes() {
        themes.add(new ThemeInfo(R.string.theme_deep_sky_blue, R.style.MainStyle_Deep_Sky_Blue, "#00a1ee", 0));
        themes.add(new ThemeInfo(R.string.theme_aqua, R.style.MainStyle_Aqua, "#6ab6d4", 6));
        themes.add(new ThemeInfo(R.string.theme_toffee, R.style.MainStyle_Toffee, "#755139", 10));
        themes.add(new ThemeInfo(R.string.theme_eclipse, R.style.MainStyle_Eclipse, "#423e5b", 2));
        themes.add(new ThemeInfo(R.string.theme_steel, R.style.MainStyle_Steel, "#759ac1", 7));
        themes.add(new ThemeInfo(R.string.theme_turquise, R.style.MainStyle_Turquoise, "#45b8ac", 9));
        themes.add(new ThemeInfo(R.string.theme_nebulas_blue, R.style.MainStyle_Nebulas_Blue, "#3f69aa", 1));
        themes.add(new ThemeInfo(R.string.theme_sargasso_sea, R.style.MainStyle_Sargasso_Sea, "#485167", 3));
        themes.add(new ThemeInfo(R.string.theme_little_boy_blue, R.style.MainStyle_Little_Boy_Blue, "#6f9fd8", 5));
        themes.add(new ThemeInfo(R.string.theme_riverside, R.style.MainStyle_Riverside, "#4c6a92", 4));
        themes.add(new ThemeInfo(R.string.theme_Airy_Blue, R.style.MainStyle_Airy_Blue, "#92b6d5", 8));

    }
}
