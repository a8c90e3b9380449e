package mvk.oho.tehigs.bus;

/**
 * Bus event: the printer's connection changed; print tells whether it is connected now.
 */
public class ModelBus {

    private boolean print;

    public ModelBus() {
    }

    public boolean isPrint() {
        return print;
    }

    /**
     * Set before posting; subscribers read it with isPrint.
     */
    public void setPrint(boolean print) {
        this.print = print;
    }
}
