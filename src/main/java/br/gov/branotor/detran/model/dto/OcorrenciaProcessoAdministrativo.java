/*
 * Describes one administrative process entry with five text fields: a situation, a type, two
 * process numbers and an opening date. It is the element type of the list that
 * ProcessosAdministrativos binds to the key "ocorrencias", and it has the same fields as
 * ProcessoAdmTransitoOcorrencia.
 */
package br.gov.branotor.detran.model.dto;

public class OcorrenciaProcessoAdministrativo {

        private String situacao_processo;
        private String tipo_processo;
        private String numero_processo;
        private String numero_processo_pcnet;
        /**
         * The opening date stays a String, so no format is checked here, and comparing or sorting
         * entries by date needs parsing first.
         */
        private String data_instauracao;

        public String getSituacao_processo() {
            return situacao_processo;
        }

        public void setSituacao_processo(String situacao_processo) {
            this.situacao_processo = situacao_processo;
        }

        public String getTipo_processo() {
            return tipo_processo;
        }

        public void setTipo_processo(String tipo_processo) {
            this.tipo_processo = tipo_processo;
        }

        public String getNumero_processo() {
            return numero_processo;
        }

        public void setNumero_processo(String numero_processo) {
            this.numero_processo = numero_processo;
        }

        public String getNumero_processo_pcnet() {
            return numero_processo_pcnet;
        }

        public void setNumero_processo_pcnet(String numero_processo_pcnet) {
            this.numero_processo_pcnet = numero_processo_pcnet;
        }

        public String getData_instauracao() {
            return data_instauracao;
        }

        public void setData_instauracao(String data_instauracao) {
            this.data_instauracao = data_instauracao;
        }
    }
