package alma.obsprep.services.experts.spectralline.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

import alma.obsprep.bo.obsproject.LibraryProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.services.experts.spectralline.SimpleSpectralLine;
import alma.obsprep.services.experts.spectralline.SpectralLine;

/** Lines chosen in the spectral setup editor: windows centred on them, and the lines the windows observe. */
public class SpectralLineButtonsTest {

	@Test
	public void chosenLinesBecomeWindowsAndRestFrequencies() throws Exception {
		SpectralSetupParameters ssp = ((ScienceGoal) LibraryProject.build().getObsProposal().getAbstractScienceGoal()[0])
				.getSpectralSetupParameters();
		// 2 and 13 are the Splatalogue ids the windows are expected to carry.
		SpectralLine co = new SimpleSpectralLine(2, LibraryProject.CO21_GHZ, "CO v=0 J=2-1");
		SpectralLine c18o = new SimpleSpectralLine(13, 219.5603541, "C18O v=0 J=2-1");
		// The first window is centred on CO, so it takes CO's id and transition name.
		SpectralLineButtons.setRestFrequencies(ssp, Arrays.asList(co, c18o));
		ScienceSpectralWindow window = ssp.getScienceSpectralWindow()[0];
		assertEquals(2, window.getSplatalogId());
		assertEquals("CO v=0 J=2-1", window.getTransitionName());
		// C18O lies in no window, so only CO is expected
		assertEquals(1, window.getExpectedSpectralLine().length);
		// A new window is appended, centred on C18O at rest and carrying its id.
		SpectralLineButtons.addWindows(ssp, Arrays.asList(c18o));
		ScienceSpectralWindow added = ssp.getScienceSpectralWindow()[1];
		assertEquals(219.5603541, added.getCenterFrequencyRest().getContentInGHz(), 1e-9);
		assertEquals(13, added.getSplatalogId());
		// a window that no chosen line falls in loses its line
		SpectralLineButtons.setRestFrequencies(ssp, Arrays.asList(c18o));
		// The earlier window keeps no id and no expected line.
		assertFalse(window.hasSplatalogId());
		assertEquals(0, window.getExpectedSpectralLine().length);
	}
}
