package br.gov.branotor.socialminas.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the signing service, read by Gson: the list of signatures made.
 */
public class SignatureResponse {

    @SerializedName("signatures")
    private List<Signature> signatures;

    public SignatureResponse() {

    }

    public List<Signature> getSignatures() {
        return signatures;
    }
}
