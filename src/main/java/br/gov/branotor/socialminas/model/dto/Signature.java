/*
 * Gson binds id and raw_signature to their JSON keys through @SerializedName. certificateAlias has
 * no annotation, so its own field name is used as the key. The empty public constructor lets the
 * object be built without arguments.
 */
package br.gov.branotor.socialminas.model.dto;

import com.google.gson.annotations.SerializedName;

public class Signature {

    @SerializedName("id")
    private String id;

    @SerializedName("raw_signature")
    private String rawSignature;

    private String certificateAlias;

    public Signature() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRawSignature() {
        return rawSignature;
    }

    public void setRawSignature(String rawSignature) {
        this.rawSignature = rawSignature;
    }

    public String getCertificateAlias() {
        return certificateAlias;
    }

    public void setCertificateAlias(String certificateAlias) {
        this.certificateAlias = certificateAlias;
    }
}
