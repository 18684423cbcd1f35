package alma.obsprep.services.generator;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.ReceiverExpert;
import alma.obsprep.util.Range;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class aids checking a list of frequency ranges (spectral windows)
 *   by providing aggregated information, such as the whole range, the suitable
 *   receiver bands and whether they fit in one baseband, and warning messages
 *   for easier inspection.
 */
public class FrequencyRangeInspector {

    protected List<Range<Frequency>> windowList;
    /**
     * Warnings accumulate over all checks and are never cleared; each ends with a newline.
     */
    private StringBuffer warningMessage = new StringBuffer();
    private Velocity sourceVelocity = null;

    /**
     * @param windowList rest frequency ranges of the spectral windows.
     */
    public FrequencyRangeInspector( final Range<Frequency>[] windowList ) {
        super();
        setWindowList( windowList );
    }
    public FrequencyRangeInspector( final List<Range<Frequency>> windowList ) {
        super();
        setWindowList( windowList );
    }

    public void setWindowList( final Range<Frequency>[] windowList ) {
        // Arrays.asList gives a fixed-size list backed by the array, so later changes to array
        // elements show through and the list cannot grow.
        setWindowList( Arrays.asList( windowList ) );
    }
    public void setWindowList( final List<Range<Frequency>> windowList ) {
        this.windowList = windowList;
    }


    public Velocity getSourceVelocity() {
        // Lazily created default. The checking methods use their velocity parameter, not this
        // field.
        if ( this.sourceVelocity == null ) {
            this.sourceVelocity = Velocity.createVelocity();
        }
        return this.sourceVelocity;
    }
    public void setSourceVelocity( final Velocity sourceVelocity ) {
        this.sourceVelocity = sourceVelocity;
    }

    public String getWarningMessage() { return this.warningMessage.toString(); }
    public void addWarningMessage( final String message ) {
        this.warningMessage.append( message+"\n" );
    }


    /**
     * @param sourceVelocity velocity for the Doppler shift to the sky frequencies.
     * @return set of ReceiverBand. Empty set if the window list is empty.
     */
    public Set<ReceiverBand> getSuitableReceiverSet( final Velocity sourceVelocity ) {
        // An empty list adds a warning and returns an empty set without asking ReceiverExpert.
        if ( windowList.size() == 0 ) {
            addWarningMessage( "No spectral window in the list." );
            return new HashSet<ReceiverBand>();
        }

        final Range<Frequency> range = getWholeFrequencyRangeRest();
        // The whole rest range is Doppler-shifted by the given velocity before the receiver
        // lookup.
        final Range<Frequency> restRange = toSkyRange( range , sourceVelocity );

        return ReceiverExpert.getInstance().getSuitableReceiverSet( restRange );
    }


    public boolean inOneReceiverBand( final Velocity sourceVelocity ) {
        final Set<ReceiverBand> all = getSuitableReceiverSet( sourceVelocity );

        // For an empty window list this adds a second warning after the one from
        // getSuitableReceiverSet.
        final boolean isSame = all.size() > 0;
        if ( !isSame ) {
            addWarningMessage( "No suitable receiver band for the range :"+
                    toSkyRange( getWholeFrequencyRangeRest() , sourceVelocity ) );
        }
        return isSame;
    }

    /**
     * @return true if
     *    - the list contains at most 1 window, or
     *    - the sky range width is less than 2GHz
     */
    public boolean inOneBaseBand( final Velocity sourceVelocity ) {
        final boolean isEmpty = this.windowList.size()==0;
        final boolean isSingle = this.windowList.size()==1;
        if ( !isEmpty && !isSingle ) {
            final Range<Frequency> range = getWholeFrequencyRangeRest();
            final Range<Frequency> skyRange = toSkyRange( range , sourceVelocity );

            // Strictly below 2 GHz, e.g. sky range 84.0–86.5 GHz is 2.5 GHz wide and fails. Zero
            // or one window returns true without a warning.
            final boolean result = skyRange.range().getContentInGHz() < 2.0;
            if ( !result ) {
                addWarningMessage( "The desired frequency range "+range+" is too wide for a BaseBand." );
            }
            return result;
        }
        return true;
    }


    /**
     * @return the range covering all windows, or a range of default frequencies if the list is empty.
     */
    public Range getWholeFrequencyRangeRest() {
        if ( this.windowList.size() == 0 ) return new VupRange( Frequency.createFrequency() , Frequency.createFrequency() );

        // Seeded with the first window, so expanding by it again in the loop changes nothing.
        VupRange accum = new VupRange( this.windowList.get( 0 ) );
        for ( final Range<Frequency> range : this.windowList ) {
            accum = accum.expand( range );
        }
        return accum;
    }


    /**
     * @param velocity for Doppler shifts
     * @return the range as observed from the earth. 
     */
    public Range toSkyRange( final Range<Frequency> restRange, final Velocity velocity ) {
        // Each end is shifted on its own.
        return new VupRange(
                velocity.dopplerShift( restRange.min() ),
                velocity.dopplerShift( restRange.max() ) );
    }

    /**
     * @param velocity for Doppler shifts
     * @return the range as originally emitted, ie, in the rest system.
     */
    public Range toRestRange( final Range<Frequency> skyRange, final Velocity velocity ) {
        return new VupRange(
                velocity.reverseShift( skyRange.min() ),
                velocity.reverseShift( skyRange.max() ) );
    }


    /**
     * @return range of the mid frequency of each range contained in windowList.
     */
    public Range getRangeCenterRange() {
        if ( this.windowList.size() == 0 ) return new VupRange( Frequency.createFrequency() , Frequency.createFrequency() );

        // The result spans window midpoints, e.g. windows 100–102 and 110–112 GHz give 101–111
        // GHz.
        final Frequency repVup = windowList.get( 0 ).mid();
        VupRange accum = new VupRange( repVup , repVup );

        for ( final Range<Frequency> range : this.windowList ) {
            final ValueUnitPair vup = range.mid();
            accum = accum.expand( vup );
        }
        return accum;
    }

}
