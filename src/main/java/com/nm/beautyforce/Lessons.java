/*
 * Holds one lesson's data as a plain record; the constructor copies each argument into a
 * package-private field that code in the package reads directly.
 */
package com.nm.beautyforce;

import java.util.List;

class Lessons {
    int _id,_seminar_id;
    String _lessontitle,_sectiontitle,_seminartitle,_brands,_descriptiondetail,_hls,_mp4hd,_videolength,_mp4download_video;
    String _mp4hls,_categories,_artists,_created_at;
    int _watchedSec,_pausedSec,_videoWatched,_favvideo,_allow_download;

    List<LessonSubtitle> lessonSubtitlesList;

    /**
     * Callers must follow this argument order, not the field order: created_at comes after
     * allow_download, and many adjacent arguments share a type, so a swap still compiles but fills
     * the wrong field.
     */
    Lessons(int id, int seminart_id, String lessontitle, String sectiontitle, String seminartitle, String brands, String descriptiondetail, String hls, String mp4hd, String videolength, String mp4download_video, String mp4hls, String categories, String artists, int watchedSec, int pausedSec, int videoWatched, int favvideo, int allow_download, String created_at, List<LessonSubtitle> lessonsubtiltle)
    {
        this._id = id;
        this._seminar_id = seminart_id;
        this._lessontitle = lessontitle;
        this._sectiontitle = sectiontitle;
        this._seminartitle = seminartitle;
        this._brands = brands;
        this._descriptiondetail = descriptiondetail;
        this._hls = hls;
        this._mp4hd = mp4hd;
        this._videolength = videolength;
        this._mp4download_video = mp4download_video;
        this._mp4hls = mp4hls;
        this._categories = categories;
        this._artists = artists;
        this._watchedSec = watchedSec;
        this._pausedSec = pausedSec;
        this._videoWatched = videoWatched;
        this._favvideo = favvideo;
        this._allow_download = allow_download;
        this._created_at = created_at;
        // The caller's list is stored by reference, not copied, so later changes to it show here.
        this.lessonSubtitlesList = lessonsubtiltle;
    }
}
