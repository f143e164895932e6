/*
 * Groups three sub-kits into the single kit that TermsActivity hands to Core.initialize. It
 * exposes them as a read-only collection and does no background work of its own.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashlyticsKit extends Kit<Void> implements KitProvider {
    public final AnswersKit answers;
    public final CoreKit core;
    public final BetaKit beta;

    public final Collection kits;

    public CrashlyticsKit() {
        this(new AnswersKit(), new CoreKit(), new BetaKit());
    }

    /**
     * Package-private so the sub-kits can be supplied directly; the public constructor builds
     * default ones.
     */
    CrashlyticsKit(AnswersKit answers, CoreKit core, BetaKit beta) {
        this.answers = answers;
        this.core = core;
        this.beta = beta;

        // Wrapping the array-backed list keeps callers of getKits from modifying it; the order is
        // answers, core, beta.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{answers, core, beta}));
    }
    
    @Override
    public String getVersion() {
        return "2.5.5.97";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public Collection getKits() {
        return kits;
    }

    @Override
    protected Void doInBackground() {
        // This kit has no background work, so it returns null at once.
        return null;
    }
}
