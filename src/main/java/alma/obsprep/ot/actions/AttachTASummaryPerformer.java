/*
 * Regenerates a proposal's TA cover page and science-goals PDFs into the temporary directory and
 * attaches them in place of any earlier links of the same document classes. It also removes an
 * existing flag-sheet link without adding a new one. An UnknownEntityException from the attachment
 * work is logged as a warning, and the action log entry is then skipped.
 */
package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsattachment.DocumentLink;
import alma.obsprep.bo.obsattachment.ObsAttachment;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.services.summaryfeedback.FeedbackSummaryObsProposal;
import alma.obsprep.services.summaryfeedback.FeedbackSummarySgCollection;
import alma.obsprep.services.summaryfeedback.ObsProposalScienceGoalNavigator;
import alma.obsprep.util.FileUtilities;

import java.io.File;
import java.io.IOException;

public class AttachTASummaryPerformer extends Performer {
    private static final String TA_COVER_NAME = "TA_Cover.pdf";
    private static final String TA_SCIGOALS_NAME = "TA_ScienceGoals.pdf";

    public AttachTASummaryPerformer(AttachTASummaryInteractor gui) {
        super(gui);
    }

    public void perform() {
        ObsProposal proposal = ((AttachTASummaryInteractor) getGui()).getProposal();
        try {
        	
            generateAndAttachPdf(proposal);
            ActionLog.performed("Attach TASummary to", proposal);
        } catch (UnknownEntityException e) {
            Log.logger(this).warning(e.getMessage());
        }
    }



    private void generateAndAttachPdf(ObsProposal proposal) throws UnknownEntityException {
        if (proposal == null) {
            return;
        }

        // Get the existing documents for this proposal and remove them
        // so that only the latest versions are attached.
    	ObsAttachment oa = proposal.getDocuments();
    	// A proposal with no attachment container gets a new one, so the removals and attachments
    	// below always have a target.
    	if (oa == null) {
            oa = ObsAttachment.createObsAttachment();
    		proposal.setDocuments(oa);
        }
    	
    	// First TA_Cover
    	DocumentLink dl = oa.getDocumentLink(DocumentLink.DOCUMENTCLASS_TA_COVERPAGE);
    	// The old link is removed before attaching, so each document class ends up with at most
    	// one link.
    	if (dl != null) {
    		oa.removeDocumentLink(dl);
    	}
    	File f = generateTACoverPdf(proposal);
    	// The file is null only when the temporary directory could not be resolved.
    	if (f != null) {
    		oa.attachDocument(f, DocumentLink.DOCUMENTCLASS_TA_COVERPAGE);
    	}
    	
    	// Now ScienceGoals
    	dl = oa.getDocumentLink(DocumentLink.DOCUMENTCLASS_TA_SCIENCEGOALS);
    	if (dl != null) {
    		oa.removeDocumentLink(dl);
    	}
    	File f2 = generateTAScienceGoalsPdf(proposal);
    	
    	// The science-goals PDF is attached only if it is non-empty, whereas the cover page is
    	// attached without a length check.
    	if (f2 != null && f2.length()>0) {
    		oa.attachDocument(f2, DocumentLink.DOCUMENTCLASS_TA_SCIENCEGOALS);
    	}
    	
    	// Finally FlagSheet
    	dl = oa.getDocumentLink(DocumentLink.DOCUMENTCLASS_TA_FLAGSHEET);
    	if (dl != null) {
    		oa.removeDocumentLink(dl);
    	}
    }
    
	/**
	 * Builds the file-name prefix by stripping non-word characters (anything but letters, digits
	 * and underscore) and cutting the title to 15 characters. For example, ID "ab.cd" and title
	 * "Star Formation in M31" give "abcd_StarFormationin_".
	 */
	private String makeUniqueName(ObsProposal proposal) {
		String fullID = proposal.getPrincipalInvestigator().getUserId();
		String fullTitle = proposal.getTitle();
		fullID = fullID.replaceAll("\\W", "");
		fullTitle = fullTitle.replaceAll("\\W", "");
		String short_title = fullTitle.substring(0, Math.min(15, fullTitle.length()));
		return  fullID + "_" + short_title+"_";
	}
    
    /**
     * Generates a pdf of the proposal, writes it out to 
     * the temporary directory 
     * 
     * @param proposal BO for the proposal the pdf is to made from
     * @return File name of the written document to be attached to proposal
     */
    private File generateTACoverPdf(ObsProposal proposal) {
    	File temp = null;
    	FeedbackSummaryObsProposal fb = new FeedbackSummaryObsProposal(proposal);
    	
    	try {
    		String rname = makeUniqueName(proposal);
    		rname += TA_COVER_NAME;
			temp = new File(FileUtilities.getTmpDir(), rname);
		} catch (IOException e) {
			Log.logger(this).warning(e.getMessage());
			return null;
		}
		// The file stays until the JVM exits, so it still exists when attachDocument reads it. The
		// same name is reused on each run, so a later export overwrites it.
		temp.deleteOnExit();
		fb.getPdfExporter().exportToPdf(temp);
		return temp;
    }

    
    private File generateTAScienceGoalsPdf(ObsProposal proposal) {
      	File temp = null;
      	ObsProposalScienceGoalNavigator oppn = new ObsProposalScienceGoalNavigator(proposal, true);
    	FeedbackSummarySgCollection fb = new FeedbackSummarySgCollection(proposal, oppn);
    	
    	try {
    		String rname = makeUniqueName(proposal);
    		rname += TA_SCIGOALS_NAME;
			temp = new File(FileUtilities.getTmpDir(), rname);
		} catch (IOException e) {
			Log.logger(this).warning(e.getMessage());
			return null;
		}
		temp.deleteOnExit();
		fb.getPdfExporter().exportToPdf(temp);
		return temp;
	}
}
