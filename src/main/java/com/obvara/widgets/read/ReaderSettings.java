/*
 * Holds the reader's theme, page-turn mode, line spacing, text size, night mode and layout sizes
 * as static state. User choices load lazily from shared preferences and are written back when
 * changed. Most pixel sizes are converted from dp or sp on first use and cached in fields where -1
 * means not yet computed. The text-size and line-spacing setters recompute the cached title size
 * and line height, and getPaint configures one shared Paint per element from the current theme. It
 * also counts rewarded video ads per day and decides whether another may be shown.
 */
package com.obvara.widgets.read;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.obvara.widgets.read.setting.ReadTheme;
import com.obvara.widgets.read.setting.PageTurnMode;
import com.obvara.widgets.read.setting.LineSpacing;
import com.obvara.widgets.read.setting.ReaderElement;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.zennovik.reader.common.ApplicationX;
import com.zennovik.reader.util.DateUtils;
import com.zennovik.reader.util.PreferencesUtils;

/**
 * 阅读器配置类
 */
public class ReaderSettings {
    /**
     * Each cached size field starts at -1, meaning not yet computed. Its getter converts a fixed
     * dp amount to pixels on the first call and returns that result from then on.
     */
    private static int cachedPaddingSmall = -1;

    private static int cachedHeaderTextSize = -1;
    private static PageTurnMode pageAnim;
    private static int cachedPageBottomOffset = -1;
    /**
     * Current theme. getPaint takes its text and sub colours from this field directly, not through
     * getBackgroundTheme.
     */
    private static ReadTheme background;
    private static int cachedContentTopPadding = -1;
    private static int cachedTitleTextSize = -1;
    private static int cachedMarginMedium = -1;
    /**
     * Single Paint instance that every getPaint call resets and reuses.
     */
    private static Paint paint;
    /**
     * Raw stored number, not pixels: getTextSize passes it through sp2px, and the line-height code
     * passes it through dp2px. It stays -1 until getTextSize loads it.
     */
    private static int textSize = -1;
    private static int cachedPaddingLarge = -1;
    private static LineSpacing lineSpacing;
    private static int cachedPageTopOffset = -1;
    private static int cachedIndentSize = -1;
    private static int cachedLineHeight = -1;
    private static int cachedMarginTiny = -1;
    private static int cachedButtonHeight = -1;
    private static int cachedHalfScreenWidth = -1;
    private static boolean nightMode;
    private static int cachedMarginSmall = -1;
    /**
     * Starts at 1.0 and changes only through setBatteryLevel.
     */
    private static float batteryLevel = 1.0f;
    private static int cachedMarginLarge = -1;


    /**
     * Rereads the stored flag on every call (default false) and refreshes the nightMode field,
     * which toggleNightMode later flips.
     */
    public static boolean isNightMode() {
        nightMode = PreferencesUtils.getPreferences(ApplicationX.getInstance()).getBoolean("read_night_mode", false);
        return nightMode;
    }

    public static float getBatteryLevel() {
        return batteryLevel;
    }

    public static LineSpacing getLineSpacing() {
        // Loaded once from the stored index, default 1. Later changes go through setLineSpacing,
        // which keeps this field and the preference in step.
        if (null == lineSpacing) {
            lineSpacing = LineSpacing.fromIndex(PreferencesUtils.getPreferences(ApplicationX.getInstance()).getInt("read_line", 1));
        }
        return lineSpacing;
    }

    public static int getMarginTiny() {
        if (cachedMarginTiny == -1) {
            cachedMarginTiny = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 6);
        }
        return cachedMarginTiny;
    }

    public static int getMarginSmall() {
        if (cachedMarginSmall == -1) {
            cachedMarginSmall = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 10);
        }
        return cachedMarginSmall;
    }


    public static int getMarginMedium() {
        if (cachedMarginMedium == -1) {
            cachedMarginMedium = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 15);
        }
        return cachedMarginMedium;
    }


    public static int getMarginLarge() {
        if (cachedMarginLarge == -1) {
            cachedMarginLarge = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 20);
        }
        return cachedMarginLarge;
    }

    public static int getPaddingSmall() {
        if (cachedPaddingSmall == -1) {
            cachedPaddingSmall = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 10);
        }
        return cachedPaddingSmall;
    }

    public static int getPaddingLarge() {
        if (cachedPaddingLarge == -1) {
            cachedPaddingLarge = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 20);
        }
        return cachedPaddingLarge;
    }

    public static int getButtonHeight() {
        if (cachedButtonHeight == -1) {
            cachedButtonHeight = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 35);
        }
        return cachedButtonHeight;
    }

    /**
     * Not cached itself, so it follows whatever getLineHeight currently holds after text size or
     * spacing changes.
     */
    public static int getDoubleLineHeight() {
        return getLineHeight() * 2;
    }

    public static int getContentTopPadding() {
        if (cachedContentTopPadding == -1) {
            cachedContentTopPadding = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 50);
        }
        return cachedContentTopPadding;
    }

    public static int getPageTopOffset() {
        if (cachedPageTopOffset == -1) {
            cachedPageTopOffset = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 50);
        }
        return cachedPageTopOffset;
    }

    public static int getIndentSize() {
        if (cachedIndentSize == -1) {
            cachedIndentSize = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 10);
        }
        return cachedIndentSize;
    }

    public static int getPageBottomOffset() {
        if (cachedPageBottomOffset == -1) {
            cachedPageBottomOffset = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 50);
        }
        return cachedPageBottomOffset;
    }

    public static int getHairlineGap() {
        if (cachedHairlineGap == -1) {
            cachedHairlineGap = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 2);
        }
        return cachedHairlineGap;
    }

    /**
     * Declared after its getter, but static initializers run before any method call, so it still
     * starts at -1.
     */
    private static int cachedHairlineGap = -1;

    /**
     * Not cached, so dp2px runs on every call.
     */
    public static int getHairlineWidth() {
        return QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 1);
    }

    public static ReadTheme getBackgroundTheme() {
        if (background == null) {
            // A stored night mode shows NIGHT, as toggleNightMode does.
            background = isNightMode() ? ReadTheme.NIGHT : ReadTheme.fromIndex(PreferencesUtils.getPreferences(ApplicationX.getInstance()).getInt("read_background", 0));
        }
        return background;
    }

    public static PageTurnMode getPageAnim() {
        if (pageAnim == null) {
            pageAnim = PageTurnMode.fromIndex(PreferencesUtils.getPreferences(ApplicationX.getInstance()).getInt("read_page_anim", 0));
        }
        return pageAnim;
    }

    /**
     * Only the base number 12 is cached, and sp2px is applied to it on every call.
     */
    public static int getHeaderTextSize() {
        if (cachedHeaderTextSize == -1) {
            cachedHeaderTextSize = 12;
        }
        return QMUIDisplayHelper.sp2px(ApplicationX.getInstance(), cachedHeaderTextSize);
    }

    /**
     * Cached as the text size plus sp2px of 4. applyTextSize recomputes it whenever the size
     * changes.
     */
    public static int getTitleTextSize() {
        if (cachedTitleTextSize == -1) {
            cachedTitleTextSize = getTextSize() + QMUIDisplayHelper.sp2px(ApplicationX.getInstance(), 4);
        }
        return cachedTitleTextSize;
    }

    /**
     * Resets and reconfigures the one shared Paint, so a caller must finish using it before the
     * next getPaint call overwrites its settings. Default typeface, anti-aliasing and left
     * alignment are applied first, and each case then adds its own colour, size, style or
     * alignment.
     */
    public static Paint getPaint(ReaderElement element) {
        if (paint == null) {
            paint = new Paint();
        } else {
            // reset() clears style, stroke width and alignment left by the previous element;
            // without it, for example, BATTERY's STROKE style would carry into a later CONTENT
            // paint.
            paint.reset();
        }
        paint.setTypeface(Typeface.DEFAULT);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        switch (element) {
            case TITLE:
                paint.setColor(background.getTextColor());
                paint.setTextSize(getTitleTextSize());
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case CONTENT:
                paint.setColor(background.getTextColor());
                paint.setTextSize(getTextSize());
                break;
            case HEADER:
            case FOOTER:
                paint.setColor(background.getSubColor());
                paint.setTextSize(getHeaderTextSize());
                break;
            // BATTERY and BATTERY_COUNT set no text size, only colour and style for shape drawing:
            // an outline stroke here and a fill below.
            case BATTERY:
                paint.setColor(background.getSubColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 1));
                break;
            case BATTERY_COUNT:
                paint.setColor(background.getSubColor());
                paint.setStyle(Paint.Style.FILL);
                break;
            case BUTTON:
                paint.setColor(background.getTextColor());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(ReaderSettings.getHairlineWidth());
                break;
            case BUTTON_TEXT:
                paint.setColor(background.getTextColor());
                paint.setTextSize(QMUIDisplayHelper.sp2px(ApplicationX.getInstance(), 14));
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case AUTO:
                // Transparent colour, so shapes drawn with this paint leave nothing visible.
                paint.setColor(Color.TRANSPARENT);
                paint.setStyle(Paint.Style.FILL);
                break;
            case AUTO_TEXT:
                paint.setColor(background.getTextColor());
                paint.setTextSize(QMUIDisplayHelper.sp2px(ApplicationX.getInstance(), 12));
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case COVER_BORDER:
                paint.setColor(background.getTextColor());
                paint.setStyle(Paint.Style.STROKE);
                // Half of one dp in pixels; for example, 1.5f where dp2px(1) is 3.
                paint.setStrokeWidth(QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), 1) / 2f);
                break;
            case COVER_NAME:
                paint.setColor(background.getTextColor());
                paint.setTextSize(QMUIDisplayHelper.sp2px(ApplicationX.getInstance(), 20));
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextAlign(Paint.Align.CENTER);
                break;
            case COVER_AUTHOR:
                paint.setColor(background.getSubColor());
                paint.setTextSize(QMUIDisplayHelper.sp2px(ApplicationX.getInstance(), 14));
                paint.setTextAlign(Paint.Align.CENTER);
                break;
        }
        return paint;
    }


    /**
     * Computed once as the base text size minus the spacing offset, in dp, as setLineSpacing and
     * applyTextSize compute it when they overwrite it.
     */
    public static int getLineHeight() {
        // Worked example: with textSize 18 and an offset of 4, this stores dp2px(14). The result
        // is kept until applyTextSize or setLineSpacing replaces it.
        if (cachedLineHeight == -1) {
            getTextSize(); // loads the base size into textSize
            cachedLineHeight = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), textSize - getLineSpacing().getOffset());
        }
        return cachedLineHeight;
    }

    public static int getHalfScreenWidth() {
        if (cachedHalfScreenWidth == -1) {
            // Computed once from the screen width and not refreshed afterwards.
            cachedHalfScreenWidth = QMUIDisplayHelper.getScreenWidth(ApplicationX.getInstance()) / 2;
        }
        return cachedHalfScreenWidth;
    }

    public static int getTextSize() {
        // textSize holds the stored base number, defaulting to 18. The returned value passes
        // through sp2px on each call.
        if (textSize == -1) textSize = PreferencesUtils.getPreferences(ApplicationX.getInstance()).getInt("read_text_size", 18);
        return QMUIDisplayHelper.sp2px(ApplicationX.getInstance(), textSize);
    }

    /**
     * Increments the stored count and records the current time in seconds. canShowVideoAd reads
     * both values and zeroes the count when the stored date is not today.
     */
    public static void recordVideoAdWatched() {
        SharedPreferences preferences = PreferencesUtils.getPreferences(ApplicationX.getInstance());
        int count = preferences.getInt("read_video_ad_count", 0);
        PreferencesUtils.put(preferences, "read_video_ad_count", ++count);
        PreferencesUtils.put(preferences, "read_video_ad_latest_time", DateUtils.nowSeconds());
    }

    /**
     * Returns false within 60 seconds of the last recorded ad; with nothing recorded the stored
     * time is 0, so this check passes. After that it allows fewer than three ads per day: count 2
     * gives true, count 3 gives false. The first check on a new day stores today's date, zeroes
     * the count and returns true.
     */
    public static boolean canShowVideoAd() {
        SharedPreferences preferences = PreferencesUtils.getPreferences(ApplicationX.getInstance());
        int check = DateUtils.nowSeconds() - preferences.getInt("read_video_ad_latest_time", 0);
        if (check < 60) {
            // 间隔时间小于1分钟则不显示视频广告
            return false;
        }

        String today = DateUtils.formatToday();
        String latestDate = preferences.getString("read_video_ad_date", "");
        if (today.equals(latestDate)) {
            int count = preferences.getInt("read_video_ad_count", 0);
            return count < 3;
        } else {
            PreferencesUtils.put(preferences, "read_video_ad_date", today);
            PreferencesUtils.put(preferences, "read_video_ad_count", 0);
            return true;
        }
    }

    /**
     * increaseTextSize stops at 30 and decreaseTextSize at 12, returning false with nothing
     * changed. Otherwise applyTextSize persists the new value and refreshes the caches derived
     * from it.
     */
    public static boolean increaseTextSize() {
        if (textSize >= 30) return false;

        textSize++;
        applyTextSize();
        return true;
    }

    public static boolean decreaseTextSize() {
        if (textSize <= 12) return false;

        textSize--;
        applyTextSize();
        return true;
    }

    /**
     * Persists textSize, then rebuilds the title size and line height from it. For example, size
     * 18 at a scale of 2 gives a title of sp2px(18) + sp2px(4) = 36 + 8 = 44.
     */
    private static void applyTextSize() {
        PreferencesUtils.put(PreferencesUtils.getPreferences(ApplicationX.getInstance()), "read_text_size", textSize);

        cachedTitleTextSize = getTextSize() + QMUIDisplayHelper.sp2px(ApplicationX.getInstance(), 4);

        // Reads the lineSpacing field directly, so it relies on getLineSpacing having loaded it
        // earlier.
        cachedLineHeight = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), textSize - lineSpacing.getOffset());
    }

    /**
     * Flips the in-memory flag rather than a fresh read, and persists it. Switching off restores
     * the stored day theme index (default 0), which NIGHT never overwrites.
     */
    public static void toggleNightMode() {
        SharedPreferences preferences = PreferencesUtils.getPreferences(ApplicationX.getInstance());

        nightMode = !nightMode;
        PreferencesUtils.put(preferences, "read_night_mode", nightMode);
        if (nightMode) {
            background = ReadTheme.NIGHT;
        } else {
            background = ReadTheme.fromIndex(preferences.getInt("read_background", 0));
        }
    }

    /**
     * An unchanged index returns early. Night mode is switched off first because toggleNightMode
     * assigns background itself; the assignment after it then wins. Only the day theme index is
     * persisted.
     */
    public static void setBackground(int index) {
        if (background.getIndex() == index) return;

        if (isNightMode()) {
            toggleNightMode();
        }

        background = ReadTheme.fromIndex(index);
        PreferencesUtils.put(PreferencesUtils.getPreferences(ApplicationX.getInstance()), "read_background", index);
    }

    /**
     * Compares against the cached pageAnim, so getPageAnim must have loaded it first; an unchanged
     * index writes nothing.
     */
    public static void setPageAnim(int index) {
        if (pageAnim.getIndex() == index) return;

        pageAnim = PageTurnMode.fromIndex(index);
        PreferencesUtils.put(PreferencesUtils.getPreferences(ApplicationX.getInstance()), "read_page_anim", index);
    }

    /**
     * Like setPageAnim, this compares against the cached field. It then recomputes the line height
     * from the raw textSize minus the new offset, the same formula applyTextSize uses.
     */
    public static void setLineSpacing(int index) {
        if (lineSpacing.getIndex() == index) return;

        lineSpacing = LineSpacing.fromIndex(index);
        PreferencesUtils.put(PreferencesUtils.getPreferences(ApplicationX.getInstance()), "read_line", index);

        cachedLineHeight = QMUIDisplayHelper.dp2px(ApplicationX.getInstance(), textSize - lineSpacing.getOffset());
    }

    public static void setBatteryLevel(float batteryLevel) {
        ReaderSettings.batteryLevel = batteryLevel;
    }

}
