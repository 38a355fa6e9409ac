/*
 * Holds one subtitle track for a lesson: the language id, name and shortcode, the subtitle file
 * and the lesson id, all set by the constructor.
 */
package com.nm.beautyforce;

class LessonSubtitle {
    int language_id;
    String language_name;
    String srt_file;
    int lesson_id;
    String shortcode;

    public LessonSubtitle(int language_id, String language_name, String srt_file, int lesson_id, String shortcode) {
        this.language_id = language_id;
        this.language_name = language_name;
        this.srt_file = srt_file;
        this.lesson_id = lesson_id;
        this.shortcode = shortcode;
    }
}
