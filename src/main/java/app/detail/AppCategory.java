/*
 * Fixed set of app categories, each tying a numeric id to the string, icon, background and color
 * resources used to show it. Callers keep the id and turn it back into a constant with fromId. The
 * resource getters feed views such as the category spinner, which lists the constants in
 * declaration order.
 */
package app.detail;

import phosphorus.app.usage.screen.time.R;

/*
        id 1 is reserved for un-categorized
         */
public enum AppCategory {
    /**
     * Ids are unique and cover 1 to 16, but declaration order is not id order: OTHER comes last
     * with id 14, after FOOD (15) and TRAVEL (16). Ordinal and values() position therefore differ
     * from id, so store getId() rather than a position.
     */
    NONE(1, R.string.app_category_none, R.drawable.ic_more, R.drawable.bordered_bg, R.color.metal),
    GAMES(2, R.string.app_category_game, R.drawable.ic_game_console, R.drawable.bg_game, R.color.bg_game_start),
    AUDIO(3, R.string.app_category_audio, R.drawable.ic_music_player, R.drawable.bg_audio, R.color.audio_start),
    VIDEO(4, R.string.app_category_video, R.drawable.ic_video, R.drawable.bg_video, R.color.video_start),
    IMAGE(5, R.string.app_category_image, R.drawable.ic_image, R.drawable.bg_image, R.color.image_start),
    SOCIAL(6, R.string.app_category_social, R.drawable.ic_social, R.drawable.bg_social, R.color.social_start),
    NEWS(7, R.string.app_category_news, R.drawable.ic_news, R.drawable.bg_news, R.color.bg_news_start),
    MAPS(8, R.string.app_category_maps, R.drawable.ic_destination, R.drawable.bg_maps, R.color.maps_start),
    PRODUCTIVITY(9, R.string.app_category_productivity, R.drawable.ic_productivity, R.drawable.bg_productivity, R.color.productivity_start),
    HEALTH(10, R.string.app_category_health, R.drawable.ic_lotus, R.drawable.bg_health, R.color.health_start),
    EDUCATION(11, R.string.app_category_education, R.drawable.ic_books, R.drawable.bg_education, R.color.education_start),
    BUSINESS(12, R.string.app_category_business, R.drawable.ic_briefcase, R.drawable.bg_business, R.color.business_start),
    SHOPPING(13, R.string.app_category_shopping, R.drawable.ic_shopping_cart, R.drawable.bg_shopping, R.color.shopping_start),
    FOOD(15, R.string.app_category_food, R.drawable.ic_food_drink, R.drawable.bg_food, R.color.bg_food_start),
    TRAVEL(16, R.string.app_category_travel, R.drawable.ic_travel, R.drawable.bg_travel, R.color.bg_travel_start),
    OTHER(14, R.string.app_category_other, R.drawable.ic_other, R.drawable.bg_other, R.color.other_start);

    /**
     * Scans values() linearly and matches on id, not ordinal, so declaration order does not matter
     * here. Ids outside 1 to 16, such as 0 or 17, return null, and callers must handle that;
     * fromId(14) returns OTHER.
     */
    public static AppCategory fromId(int id) {
        for (AppCategory c : values()) {
            if (c.id == id) {
                return c;
            }
        }

        return null;
    }

    private final int id;                //id
    private final int titleRes;          //category name
    private final int iconRes;           //Icon for category
    private final int backgroundRes;
    private final int colorRes;

    AppCategory(int id, int textRes, int iconRes, int backgroundRes, int colorRes) {
        this.id = id;
        this.titleRes = textRes;
        this.iconRes = iconRes;
        this.backgroundRes = backgroundRes;
        this.colorRes = colorRes;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getId() {
        return id;
    }
}
