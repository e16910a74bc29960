package me.maxwin.view;

/** Stand-in for the XListView library's listener: b() asks for the next page, c() for a refresh. */
public interface c {

    /** Load more: the footer was tapped or the list was scrolled to its end. */
    void b();

    /** Refresh: the header was pulled down past its height and released. */
    void c();
}
