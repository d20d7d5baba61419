package cn.galvetor.teacher.view.crouton;

/**
 * This listener is used to allow you to interact with the lifecycle of crouton.
 */
public interface LifecycleCallback {

    /**
     * Called when a crouton has been displayed.
     */
    public abstract void onDisplayed();

    /**
     * Called when a crouton has been removed.
     */
    public abstract void onRemoved();

}
