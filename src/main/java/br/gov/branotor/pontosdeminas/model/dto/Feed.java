/*
 * Display model for one feed entry: an id, a decoded Android Bitmap, a description with its
 * timestamp, and an optional reply with its own timestamp. FeedAdapter shows the reply only when
 * both reply fields are non-null.
 */
package br.gov.branotor.pontosdeminas.model.dto;

import android.graphics.Bitmap;

public class Feed {
    private Long id;
    private String desc;
    private String resposta;
    /**
     * A Bitmap keeps its pixel data in memory for as long as this Feed is reachable.
     */
    private Bitmap picture;
    private String when;
    private String whenresposta;

    /**
     * The parameter order (id, picture, desc, resposta, when, whenresposta) differs from the field
     * order, so positional callers must follow this signature.
     */
    public Feed(Long id,Bitmap picture, String desc, String resposta, String when, String whenresposta) {
        this.id = id;
        this.picture = picture;
        this.when = when;
        this.desc = desc;
        this.resposta = resposta;
        this.whenresposta = whenresposta;
    }

    public String getWhenresposta() {
        return whenresposta;
    }

    public void setWhenresposta(String whenresposta) {
        this.whenresposta = whenresposta;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getResposta() {
        return resposta;
    }

    public void setResposta(String resposta) {
        this.resposta = resposta;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }
}
