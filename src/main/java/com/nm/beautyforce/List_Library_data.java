/*
 * Bundles the library's content lists, one per kind plus a mixed list of Object, into a single
 * value; the no-argument constructor leaves every list null.
 */
package com.nm.beautyforce;

import java.util.List;

class List_Library_data {

    List<Menus_data> menus_data;
    List<Seminars> seminars_data;
    List<Communications> comm_data;
    List<VideoMessageComm> videoMessageComms;
    List<DocumentsComm> documentsComms;
    List<VideoLinkComm> videoLinkComms;
    List<News> newsComms;
    List<Pdfhomeworks> pdfhomeworks;
    List<Videohomeworks> videohomeworks;

    /**
     * Entries are typed Object, so readers must check and cast each one before using its fields.
     */
    List<Object> alldataList;
    List_Library_data()
    {

    }
    /**
     * Parameter names differ from fields: pdfcomms fills documentsComms, videochatcomms fills
     * videoMessageComms.
     */
    List_Library_data(List<Menus_data> menus_data, List<Seminars> seminars_data, List<Communications> comm_data, List<VideoMessageComm> videochatcomms, List<DocumentsComm> pdfcomms, List<VideoLinkComm> videolinkcomms, List<News> newscomm,  List<Pdfhomeworks> pdfhomeworks , List<Videohomeworks> videohomeworks,List<Object> alldataList )
    {
        this.menus_data = menus_data;
        this.seminars_data = seminars_data;
        this.comm_data = comm_data;
        this.videoMessageComms = videochatcomms;
        this.documentsComms = pdfcomms;
        this.videoLinkComms = videolinkcomms;
        this.newsComms = newscomm;
        this.pdfhomeworks = pdfhomeworks;
        this.videohomeworks = videohomeworks;

        this.alldataList = alldataList;
    }
}
