/*
 * Carries a title, a key and a tag on top of ServiceResponse. The tag is given a leading # when it
 * is read.
 */
package app.model3;

import api.response.ServiceResponse;

public class TaggedRecord extends ServiceResponse{

    private String title;
    private String key;
    private String tag;

    public TaggedRecord(){
        tag = null;
    }

    public String getTitle(){
        return this.title;
    }

    public String getTag(){
        // This adds "#" at most once and writes the result back to the field, so "sale" becomes
        // "#sale" on every read. A null tag stays null.
        if (tag != null && tag.startsWith("#") == false){
            tag = "#" + tag;
        }
        return this.tag;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setTag(String tag){
        this.tag = tag;
    }

    public void setKey(String key){
        this.key = key;
    }
}
