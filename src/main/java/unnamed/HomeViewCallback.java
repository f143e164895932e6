/*
 * Declares progress, result and error display hooks on top of BaseCallback.
 */
package unnamed;

interface HomeViewCallback extends BaseCallback {

    void showProgress();

    void showResult(ResultData result);

    void showError(ErrorType errorType, String message);

    void hideProgress();

}
