package com.ss.android.pay;

/**
 * Base of a payment: holds the order and the callback; {@link #execute()} starts it and the result
 * text that comes back is mapped to a code by {@link #pay(String, PayCallback)}.
 */
public abstract class PayTask implements PayAction {
    final PayOrder order;
    final PayCallback callback;

    protected PayTask(PayOrder order, PayCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public abstract void startPayTask();

    public abstract void pay(String result, PayCallback callback);

    @Override
    public void execute() throws PayException {
        startPayTask();
    }

    void handlePayResult(String result) {
        if (callback != null) {
            pay(result, callback);
        }
    }
}
