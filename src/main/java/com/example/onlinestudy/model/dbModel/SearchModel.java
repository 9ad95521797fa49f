package com.example.onlinestudy.model.dbModel;

import org.litepal.crud.DataSupport;

/**
 * LitePal row for one recent search: the search type, the keyword and the date it was last used.
 */
public class SearchModel extends DataSupport {

    private String type;
    private String content;
    private String date;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
