package unnamed;

/**
 * Store button of the essential update dialog: opens this app's page in the store, as the update
 * dialog's store button does.
 */
class EssentialUpdateListener extends UpgradeConfirmListener {
    EssentialUpdateListener(UpdateResultHandler resultHandler) {
        super(resultHandler);
    }
}
