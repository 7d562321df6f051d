package app.zalletix.model.javabean.liveShow;

/** Type of a detail callback the product screens leave empty; no member is read. */
public class LiveBean {
}
