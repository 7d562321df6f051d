package app.zalletix.view.homepage.customadapter.bean;

/** One module's data on the home page. */
public class BaseDataBean<T> {

    private T data;

    /**
     * This is null until setData is called. Each module picks its own T.
     */
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
