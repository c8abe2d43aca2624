/*
 * Three separate no-argument callbacks, one per outcome of LocationDiagnoses' permission and GPS
 * checks.
 */
package br.gov.branotor.comum.util;

/**
 * Callbacks of LocationDiagnoses.
 */
public interface LocationDiagnosesInterface {

    interface OnGpsUnavailableCallback {
        void call();
    }

    interface OnPermissionDeniedCallback {
        void call();
    }

    interface OnSuccessCallback {
        void call();
    }
}
