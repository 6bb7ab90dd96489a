package green.dao.jiaping;

import com.google.gson.annotations.Expose;

/**
 * Entity mapped to table "PROMOTIONS": a banner of the main screen, its image and the page it
 * opens.
 */
public class Promotions {

    private Long id;
    @Expose
    private String image;
    @Expose
    private String title;
    @Expose
    private String url;

    public Promotions() {
    }

    public Promotions(Long id, String image, String title, String url) {
        this.id = id;
        this.image = image;
        this.title = title;
        this.url = url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
