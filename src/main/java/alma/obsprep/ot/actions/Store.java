/*
 * Store is the Swing action that submits the GUI's primary project through a repository. It does
 * so by handing itself to a StorePerformer as the StoreInteractor, which supplies the confirmation
 * dialogs, error reports, progress updates and post-store display hooks that the performer can
 * call. Progress runs as a lifecycle. busy("preparing") opens a progress monitor on the Swing
 * thread and disables the action, and intermediate states become notes on that monitor.
 * busy("finished") closes the monitor and re-enables the action, and server-side progress reaches
 * the same monitor through the remote progress listener. The volatile progressMonitor field is
 * shared between these Swing jobs and whatever thread calls busy or the listener.
 */
package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.mvc.widgets.IndeterminateProgressMonitor;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;
import alma.obsprep.services.submission.RemoteProgressListener;
import alma.obsprep.services.summaryfeedback.ConguratulationsDialog;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.IHelpfulError;
import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.JobUtility;

import java.io.File;

/**
 * Action that submits the
 * {@linkplain ObservingToolGui#getPrimaryProject() primary project}
 * to the archive.
 */

public class Store extends OTAction implements StoreInteractor
   {
   /**
   * Construct an action that, when executed,
   * submits the primary project.
   *
   * @param  controller  source of the user authenticator and role directory; can be null
   * @param  gui  gui to get the primary project from
   * @param   isProjectToBeStoredAsNewIf  true if the project is to be stored as a new one
   * @param  repository  reference to the persistence layer tool to use.
   * Can be null (the action will be disabled in that case).
   */
   public Store (ObservingToolController controller, ObservingToolGui gui, boolean isProjectToBeStoredAsNewIf, ProjectRepository repository)
      {
      this.gui = gui;
      this.isProjectToBeStoredAsNew = isProjectToBeStoredAsNewIf;
      // The variant is fixed to submit here and the field is final, so the "storing" state in busy
      // always maps to "Sending Project to Server".
      this.variant = ProjectRepository.StoreVariant.submit;
      // A null controller leaves both the authenticator and the role directory null, and those
      // nulls are passed straight to the performer.
      UserAuthenticator userAuthenticator = null;
      if (controller != null) {
          userAuthenticator = controller.getUserAuthenticator();
      }
      RoleDirectoryService roleDirectoryService = null;
      if (controller != null) {
          roleDirectoryService = controller.getRoleDirectory();
      }
      setPerformer(new StorePerformer(this, repository, userAuthenticator, roleDirectoryService));
      // The action is only enabled when a repository exists, so a null repository means the
      // performer is never triggered from the GUI.
      setEnabled(repository != null);
      }

   @Override
   public void error (Exception exception)
      {
      // Helpful errors supply a user-oriented meaning instead of the raw exception message, and
      // "store failed" covers the case where neither gives any text.
      String msg = (exception instanceof IHelpfulError) ? ((IHelpfulError)exception).getUserMeaning() : exception.getMessage();
      if (msg == null)
         msg = "store failed";
      GUIUtilities.error(null, "Store operation cancelled: " + msg, exception);
      }

    @Override
    public ObsProject duplicate(ObsProject currentProject) {
        return null;
    }

   @Override
   public void info (String title)
      {
      GUIUtilities.info(null, title);
      }

    @Override
    public void info(ObsProject project) {
        ConguratulationsDialog.showDialog(null, project);
    }    

   @Override
   public boolean isProjectToBeStoredAsNew () {
      return isProjectToBeStoredAsNew;
      }

   @Override
   public boolean isValidationSkippable () {
      // Validation can never be skipped for this action.
      return false;
      }

    @Override
    public boolean confirmAsNew()
       {
       // The dialog id lets this confirmation be identified separately from the other prompts,
       // which pass null.
       return GUIUtilities.confirm(DIALOG_SAVE_AS_NEW, "This will store your project as a completely new project. \n"
             + "Please confirm this is what you intend");
       }    
   
   @Override
   public ProjectRepository.StoreVariant getVariant () {
      return variant;
      }

   @Override
   public boolean confirmSubmit (boolean disclaimer, boolean isDdt)
      {
      String message = "";
      // With disclaimer and isDdt both true, the message starts "By submitting this DDT proposal,
      // the PI takes full responsibility...". It then gets a blank line and the final confirmation
      // sentence. Without the disclaimer, only that sentence is shown.
      if (disclaimer)
         message += "By submitting this" + (isDdt ? " DDT " : " ") +  "proposal, the PI takes full responsibility for its contents" +
         "\n(including the names of the Co-Is) and agrees to act according to the ALMA policies" +
         "\nas stated in the Proposer's Guide and the Users' Policies document." +
         "\n\n";
      message += "Please confirm you really want to submit this project to ALMA now.";
      return GUIUtilities.confirm(null, message);
      }

   @Override
   public boolean confirmSubmitAsNonPI (boolean isDdt)
      {
      return GUIUtilities.confirm(null,
            (new StringBuilder()
                  .append("You are about to submit a")
                  .append(isDdt ? " DDT " : " ")
                  .append("project for someone else.")
                  .append("\nNote that there will be no email sent to the PI/CoIs.")
                  .append("\n\nPlease confirm you want to submit this project now.")
            )
      .toString());
      }

   @Override
   public boolean confirmSubmitToNewerCycle (String cycleOld, boolean previouslySubmitted)
      {
      String message;
      // The wording depends on whether the proposal was already submitted to the old cycle,
      // because resubmitting it creates a new proposal with a new project code.
      if (! previouslySubmitted)
         message = "This proposal was originally made for a different cycle " + cycleOld + "\n"
               + "Please confirm you want to submit it now to the current cycle.";
      else
         message = "This proposal was previously submitted to a different cycle " + cycleOld + "\n"
               + "Submitting it now will turn it into a COMPLETELY NEW proposal, with a new project code." + "\n"
               + "Please confirm this is what you intend.";
      return GUIUtilities.confirm(null, message);
      }

   @Override
   public boolean confirmSubmitForceUpdate () {
      // offer returns the index of the chosen option, so only index 1, "Continue and submit older
      // version", gives true. "Cancel" or any other result gives false.
      return GUIUtilities.offer(null,
        "<html>" +
        "A more recent version of this project was found in the archive.<br>" +
        "The archive version will be overwritten if you continue with this submission.<br>" +
        "<br>" +
        "Alternatively, you can cancel this submission and obtain the newer version from the archive.</html>",
        "Cancel", "Continue and submit older version") == 1;
      }

   @Override
   public boolean confirmResubmit() {
       if (this.isProjectToBeStoredAsNew) { //shortcut - no need to ask questions when just saving a new project
           return true;
       }
        // Index 0 is "Re-submit", so only that choice allows the overwrite.
        return GUIUtilities.offer(null, 
                "<html>This project has already been submitted, do you want<br>" 
                + "to re-submit and <strong>overwrite</strong> the previous version?</html>", "Re-submit", "Cancel") == 0;
    }
   
    @Override
    public ObsProject getObsProject() {
        return gui.getPrimaryProject();
    }    
    
   /**
    * The same message is passed when opening and when closing the monitor.
    */
   private final String PROGRESS_MONITOR_MESSAGE = "Submitting Project...";     

   /**
    * Callback to receive notification on server-side progress.
    * Sorts out that the progress monitor still exists before attempting to update.
    */
   private final alma.obsprep.services.submission.RemoteProgressListener m_progressListener = (progress, total, serverNote) -> {
        // The note update itself is posted to the Swing thread.
        if ( Store.this.progressMonitor != null )
            setProgressNote(true, "Server "+ serverNote);
        };

    /**
     * Method to run new job to update note.
     * This assumes that a new progress monitor will always be created (and destroyed) for
     * each submission (as is reasonable).
     */
    private void setProgressNote(boolean isBusy, final String message)
        {
        // The note is set from a job on the Swing thread. The monitor is checked again inside the
        // job because a "finished" job may have closed it and set it to null before this one runs.
        new AbstractJob("Update progress note", false, JobUtility.swing) {

            @Override
            public void job() throws Exception
                {
                // The progress monitor may already have been closed by the time this job runs.
                if ( Store.this.progressMonitor != null )
                    Store.this.progressMonitor.setNote(message);
                }
        }.go();
        };

   @Override
   public void busy(boolean isBusy, final String state)
      {
      try {
      if ("preparing" == state) {
         // Opening the monitor is posted as a Swing job, so it may not exist yet when the first
         // notes arrive. Notes posted while it is still null are simply dropped.
         new AbstractJob("Open progress dialogue", false, JobUtility.swing) {

             @Override
             public void job() {
                 // Message here is what dialog knows from the start. Notes follow what the server announces later.
                 Store.this.progressMonitor = Store.this.gui.showProgressMonitor(true, PROGRESS_MONITOR_MESSAGE);
             }
         }.go();
         // Disabling happens straight away on the calling thread, not in the job, so the action
         // cannot be fired a second time while the submission is running.
         setEnabled(false);
         } // end if
      else if ("finished" == state)  {

          // The monitor is cleared to null after closing, so listener callbacks and any note jobs
          // queued afterwards become no-ops.
          new AbstractJob("Close progress dialogue", false, JobUtility.swing) {

             @Override
             public void job() {
                 if (Store.this.progressMonitor != null) {
                     Store.this.gui.showProgressMonitor(false, PROGRESS_MONITOR_MESSAGE);
                 }
                 Store.this.progressMonitor = null;
             }
          }.go();

         // Re-enabling likewise happens straight away, while closing the dialog is still queued.
         setEnabled(true);
         }
      else
         {
         // Any state not listed below is shown to the user unchanged as the note. For example,
         // busy(true, "uploading") would display "uploading".
         String note = state;
         // assumption here is that only one of the steps listed below is executed at a time
         if ("storing" == state)
            switch (variant)     {
               case forceupdate:
               case submit:
                  note = "Sending Project to Server";
                  break;
               case storeback:
                  note = "Storing Project back"; break;
            default:
               break;
               }
         if ("validating" == state)
            note = "Checking Validity of Project";
         if (" " == state)
            note = " ";
         if ("summarising" == state)
            note = "Generating Summaries";
         if ("sanitising" == state)
            note = "Conditioning Project";
         if ("post-processing" == state)
             note = "Submission Done";
         
        // Every state other than "preparing" and "finished" ends up here as a note update on the
        // monitor.
        setProgressNote(isBusy, note);
         }
      }
      catch(Exception e)
         {
         // Exceptions from progress handling are only printed, so a failure to update the GUI does
         // not propagate to the code reporting progress.
         System.err.println(e);
         }
      }

   @Override
   public void displayAfterStore(ObsProject obsProject)
      {
      // The current file location is read before the primary project is replaced, so the stored
      // project stays associated with the same file on disk.
      File projectFileLocation = gui.primaryProjectCompartment().getFileLocation();
  
      // The stored project object returned after the store replaces the one the GUI was showing.
      gui.setPrimaryProject(obsProject, projectFileLocation, true);
      }

   @Override
   public void saveProjectAfterStore()
      {
      if (gui != null) {
          // The returned index maps to the option order: 0 runs the compartment's save action and
          // 1 runs save-as. "Do not Save" or any other result does nothing.
          int option = GUIUtilities.offer(DIALOG_SAVE_CURRENT_PROJECT, SAVE_OR_DISCARD_CHANGES, "Save", "Save As", "Do not Save");
          if (option == 0) { //"save"
              gui.primaryProjectCompartment().getProjectTiedActions().save.actionPerformed(null);
          } else if (option == 1) { //"save as"
              gui.primaryProjectCompartment().getProjectTiedActions().saveAs.actionPerformed(null);
          }
       } else {
           // Without a GUI there are no save actions to run, so the user only gets the reminder
           // text.
           GUIUtilities.info(DIALOG_SAVE_CURRENT_PROJECT, SAVE_OR_DISCARD_CHANGES);         
       }
      }

   private final ObservingToolGui gui;
   private final boolean isProjectToBeStoredAsNew;
   private final ProjectRepository.StoreVariant variant;
   /**
    * This id is shared by the save prompt and the reminder shown when there is no GUI.
    */
   private static DialogId DIALOG_SAVE_CURRENT_PROJECT = new DialogId("Store.SaveCurrentProject", "Save current project before creating new project");   
   private static final String SAVE_OR_DISCARD_CHANGES = "Please now save this proposal to disk to ensure that any future updates\n" +
                      "of your proposal before the deadline are submitted correctly";               
   
   private final static DialogId DIALOG_SAVE_AS_NEW = new DialogId("Store.ConfirmSaveAsNew");

    @Override
    public RemoteProgressListener getProgressListener()
         {
         // The same listener instance is returned on every call, and it always writes to whichever
         // monitor is current at that moment.
         return m_progressListener;
         }


   /**
    * Reference to a progress monitor, if one is running.
    */
   private volatile IndeterminateProgressMonitor progressMonitor;

   }
