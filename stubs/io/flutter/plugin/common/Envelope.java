// Part of the stand-in for the Flutter embedding's channels (io.flutter, not served by any registry):
// what a method call's reply or a stream event is wrapped in on the message link, in place of the
// codec's success/error envelopes. A null reply means "not implemented".
package io.flutter.plugin.common;

final class Envelope {
    final boolean isError;
    final Object result;
    final String errorCode;
    final String errorMessage;
    final Object errorDetails;

    private Envelope(boolean isError, Object result, String errorCode, String errorMessage, Object errorDetails) {
        this.isError = isError;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    static Envelope success(Object result) {
        return new Envelope(false, result, null, null, null);
    }

    static Envelope error(String errorCode, String errorMessage, Object errorDetails) {
        return new Envelope(true, null, errorCode, errorMessage, errorDetails);
    }

    @Override
    public String toString() {
        return isError ? "error(" + errorCode + ", " + errorMessage + ", " + errorDetails + ")" : "success(" + result + ")";
    }
}
