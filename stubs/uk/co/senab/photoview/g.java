package uk.co.senab.photoview;

/** Stand-in for PhotoView's view-tap listener: a() runs on a single tap on the view outside the picture. */
public interface g {

    void a();
}
