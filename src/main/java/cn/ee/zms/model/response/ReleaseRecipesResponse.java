/*
 * Holds one artId string, null until set, and carries nothing else.
 */
package cn.ee.zms.model.response;

public class ReleaseRecipesResponse {

    //artId	分享给文章ID	String	必须
    private String artId;


    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }
}
