/*
 * A Swing panel for finding projects on disk. The user picks one of five predefined XPath queries
 * and a folder, and the query runs over the folder's ".aot" files in a background job on
 * JobUtility.otqueue. Each hit is handed to a JobUtility.swing job that appends a row to a
 * sortable table, and a fresh StopSearchAction swapped onto the search button sets a flag the loop
 * checks between hits. Open and Done set the answer field and notify the ChangeListener given to
 * the constructor. DefaultDialog is that listener: it hides itself, and letUserChooseProject
 * returns the answer once the modal setVisible call comes back.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.acs.commandcenter.gui.thirdparty.SpringUtilities;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.gui.factory.TextField;
import alma.obsprep.ot.gui.resources.Icons;
import alma.obsprep.ot.persistence.PersonalDb;
import alma.obsprep.ot.persistence.XPathQueries;
import alma.obsprep.util.GUIUtilities;
import alma.obsprep.util.VerticalFlowLayout;
import alma.obsprep.util.job.AbstractJob;
import alma.obsprep.util.job.JobUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpringLayout;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;
import javax.xml.xpath.XPathExpression;

/**
 * GUI component for finding ALMA project files in a folder
 */
@SuppressWarnings("serial")
public class ObsProjectChooserPdb extends JPanel {


	/**
	 * Demo entry point that opens the dialog on its own and prints the chosen file, or a message
	 * if the user leaves without choosing one.
	 */
	public static void main(String[] args) {
        try {
			
			GuiFactory factory = GuiFactory.getFactory();
			factory.giveFileChooser("finder","personaldb/someuser");
    		
    		DefaultDialog diag = new DefaultDialog(factory);
    		// Turning dbg on makes the search job sleep one second per hit, so results trickle in
    		// slowly enough to try the Stop button.
    		diag.chooser.dbg = true;
			File answer = diag.letUserChooseProject();

        	// A null answer means Done was pressed or the dialog was hidden without Open.
        	if (answer == null)
            	System.out.println("you cancelled");
        	else
            	System.out.println("you chose "+answer);
            diag.dispose();
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When true, the search loop sleeps 1000 ms after each hit before posting it to the table.
     */
    private boolean dbg = false;
	/**
	 * Identifier handed to GUIUtilities.confirm for the delete confirmation dialog.
	 */
	protected static DialogId DIALOG_DELETE_PROJECT = new DialogId("ProjectFinder.DeleteProject");

	/**
	 * Receives a ChangeEvent whose source is this panel whenever Open or Done is used; the answer
	 * field is already set when it is called.
	 */
	protected ChangeListener outside;
    protected QueryPanel pnlQueries;
    protected DirectoryPanel pnlFolders;
    protected ResultPanel pnlResults; 
    protected JLabel lblStatus;
    protected JButton btnChoose, btnDone, btnDelete;
    protected JButton btnSearch;
    /**
     * The file picked with Open, or null after Done; read through getAnswer.
     */
    protected File answer;
    
    public ObsProjectChooserPdb(ChangeListener outside, GuiFactory factory) {
    	
    	this.outside = outside;
    	this.pnlQueries	= new QueryPanel();
        this.pnlFolders = new DirectoryPanel(factory);
        this.lblStatus	= new JLabel(" ");
        this.pnlResults = new ResultPanel();
    	
		// BUTTON ACTIONS   	
    	this.btnChoose 	= new JButton(this.actChoose);
        this.btnDone 	= new JButton(this.actDone);
        this.btnDelete	= new JButton(this.actDelete);
        
        // Action events from the result table run the same Open action as the button, so they
        // share its empty-selection check.
        this.pnlResults.table.addActionListener(this.actChoose);
		
    	this.btnSearch 	= new JButton(this.actSearch);

        JPanel pnlSearch = new JPanel(new BorderLayout());
        pnlSearch.setBorder(new TitledBorder(new LineBorder(Color.black,2), " Search for Projects "));

        		JPanel inner = new JPanel(new VerticalFlowLayout());
        		
        			inner.add(this.pnlQueries);
        			inner.add(this.pnlFolders, "Stretch Width");
        		
        		pnlSearch.add(inner, BorderLayout.CENTER);
        	
	    		JPanel pnl = new JPanel();
	    			pnl.setLayout(new BoxLayout(pnl, BoxLayout.Y_AXIS));
	    			pnl.add(Box.createVerticalGlue());
	    			pnl.add(this.btnSearch);
	    			pnl.setBorder(new EmptyBorder(0,20,5,5));
	    		
	    		pnlSearch.add(pnl, BorderLayout.EAST);
        
        JPanel pnlResult = new JPanel(new BorderLayout());
        pnlResult.setBorder(new TitledBorder(new LineBorder(Color.black,2)," Found Projects "));
        	
	        	Box pnlButtons = Box.createVerticalBox();
	        		
	        		pnlButtons.add(this.btnChoose);
	        		pnlButtons.add(Box.createVerticalStrut(10));
	        		
	        		JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
	        		pnlButtons.add(sep);
	        		pnlButtons.add(Box.createVerticalStrut(10));
	        		
	        		pnlButtons.add(this.btnDelete);
	        		pnlButtons.add(Box.createVerticalStrut(20));
	        		
	        		pnlButtons.add(Box.createVerticalGlue());
	        		pnlButtons.add(this.btnDone);
	
					{	Dimension max = new Dimension(Short.MAX_VALUE, new JButton().getPreferredSize().height);
						for (JComponent c : Arrays.asList(this.btnChoose, this.btnDelete, this.btnDone, sep)) {
							c.setMaximumSize(max);
						}
					}
    	    					        		
        		this.lblStatus.setBorder(new EmptyBorder(0,5,0,0));
        	
			// Gives the table area a 200x200 starting size so pack() does not collapse it when the
			// table is empty.
			this.pnlResults.setPreferredSize(new Dimension(200,200));    			
        	
        	pnlResult.add(this.pnlResults, BorderLayout.CENTER);
        	pnlResult.add(pnlButtons, BorderLayout.EAST);
        	pnlResult.add(this.lblStatus, BorderLayout.SOUTH);
    
    	this.setLayout(new BorderLayout());
   		this.add(pnlSearch, BorderLayout.NORTH);
   		this.add(pnlResult, BorderLayout.CENTER);
    }
    
    /**
     * Called by DefaultDialog after the dialog closes; it does nothing at present.
     */
    public void cleanUp() {
    }
    
    public File getAnswer() {
    	return this.answer;
    }

    protected Action actChoose = new AbstractAction("Open", Icons.okay) {
    	
    	// CHOOSE -- CHOOSE
    	
       	public void actionPerformed(ActionEvent e) {
            // With no row selected, Open does nothing and the listener is not told, so the dialog
            // stays open.
            if (pnlResults.getSelectedFile() == null) {
                return;
            }

            answer = pnlResults.getSelectedFile();
            outside.stateChanged(new ChangeEvent(ObsProjectChooserPdb.this));
        }
    };

    protected Action actDone = new AbstractAction("Done", Icons.close) {
    	
    	// DONE -- DONE
    	
        public void actionPerformed(ActionEvent e) {
            // Done clears any earlier choice so the caller sees null.
            answer = null;
            outside.stateChanged(new ChangeEvent(ObsProjectChooserPdb.this));
        }
    };
    
    protected Action actDelete = new AbstractAction("Delete", Icons.destroy) {
    	
    	// DELETE -- DELETE
    	
      	public void actionPerformed(ActionEvent e) {
      		
            // Final so both job classes below can capture it; it is the same File object stored in
            // resultData, which removeResult relies on.
            final File chosen = pnlResults.getSelectedFile();
            if (chosen == null) {
                return;
            }

            if (GUIUtilities.confirm(DIALOG_DELETE_PROJECT, 
            		"This will delete file \""+chosen+"\" permanently." +
            		"\nAre you sure?")) {
        
            	// Clears the status before the delete job starts, so an old message is not left up
            	// if the job fails.
            	lblStatus.setText(" ");
            	
	            // The file is deleted on the otqueue job, and the table row is then removed in a
	            // separate swing job. Any exception thrown while deleting is reported with
	            // GUIUtilities.error instead of removing the row.
	            new AbstractJob ("delete file "+chosen, false, JobUtility.otqueue) {
	            	
	            	public void job() throws Exception {
	            		 
	                	try {
                    		chosen.delete();
		            		                    	
	                    	new AbstractJob("remove row", false, JobUtility.swing) {
	                    		
	                        	public void job() throws Exception {
	                        		lblStatus.setText("1 project deleted");
	                        		// removeResult matches by reference, and chosen came from
	                        		// resultData, so the matching row is found.
	                        		pnlResults.removeResult(chosen);
	                        	}
	                        		
	                    	}.go();
                		
	                	} catch (Exception ex) {
        		        	GUIUtilities.error(null, "Failed to delete "+chosen+": "+ex.getMessage(), ex);
                		}
	            	}
	            	
	            }.go();
            }	
                
        }
    };
    
    protected Action actSearch = new AbstractAction("Search") {
    	
    	// SEARCH -- SEARCH
    	
    	public void actionPerformed(ActionEvent e) {

			// Clearing old rows and swapping in a new Stop action happen before the job starts, so
			// the button reads "Stop" while the search runs.
			lblStatus.setText("searching...");
	    	final StopSearchAction actStop = new StopSearchAction();
	    	
	    	btnSearch.setAction(actStop);
	    	pnlResults.clearResults();
			
        	new AbstractJob("run search", false, JobUtility.otqueue) {
       		
        		public void job() throws Exception {
        			
        			try {
            			// Reading the selected query also copies the current text field contents
            			// into the query object.
            			XPathQueries.PredefinedQuery query = pnlQueries.getSelectedQuery();
            			PersonalDb db = new PersonalDb();
            			XPathExpression xpath = db.compile(query.expression());
            			// Runs the compiled expression over the ".aot" files that DirectoryPanel
            			// lists; the cursor yields one FileResult per hit.
            			PersonalDb.Cursor allhits = db.query(pnlFolders.getFiles(), query.aotEntry, xpath);
            			
            			while (allhits.hasNext()) {
            				final PersonalDb.FileResult hit = allhits.next();
            				// The flag is checked only after a hit has been fetched, so that hit
            				// is dropped; returning still runs the finally block.
            				if (actStop.stopRequested) {
            					return;
            				}
            				
            				if (dbg) Thread.sleep(1000);
            				
               				// Each hit gets its own swing job, so rows appear one by one as they
               				// are found rather than all at the end.
               				new AbstractJob("display results", false, JobUtility.swing) {
            					public void job() throws Exception {
            						pnlResults.addResult(hit);
            					}
            				}.go();
            			}
            		
        			} finally { 
        				// Runs after a normal end, a stop or an exception. It shows the row count
        				// and restores the Search action in place of Stop.
        				new AbstractJob("display results", false, JobUtility.swing) {
        					public void job() throws Exception {
        						lblStatus.setText(pnlResults.getResultCount()+" project(s) found");
                    			btnSearch.setAction(actSearch);			
        					}
        				}.go();
        			}
            	}
        		
            }.go();
        }
    		
    };
    
    /**
     * A new instance is made for every search, so a stop pressed during one search never carries
     * over into the next.
     */
    protected class StopSearchAction extends AbstractAction {
    	
    	boolean stopRequested;
    	
    	public StopSearchAction() {
    		super("Stop");
    	}
    	
    	public void actionPerformed(ActionEvent e) {
    		this.stopRequested = true;
    	}
    };
    
    /**
     * Holds the folder to search. The text field is read-only and not focusable, so only the "..."
     * chooser changes it.
     */
    protected class DirectoryPanel extends JPanel {
    	
        JTextField txtDir;
        JFileChooser chDir;
        JCheckBox chkSub;
        boolean everpaint;

        /**
         * Builds constraints for the given grid cell, anchored to the west edge and not stretched.
         */
        private GridBagConstraints rowcol(int row, int col) {
        	GridBagConstraints c = new GridBagConstraints();
        	c.anchor = GridBagConstraints.WEST;
        	c.gridy = row;
        	c.gridx = col;
        	return c;
        }
        
        /**
         * Only the cell built this way gets horizontal weight, so the folder text field takes all
         * extra width.
         */
        private GridBagConstraints rowcol_stretch(int row, int col) {
        	GridBagConstraints c = this.rowcol(row, col);
        	c.fill = GridBagConstraints.HORIZONTAL;
        	c.weightx = 1;
        	return c;
        }
        
        public DirectoryPanel(GuiFactory factory) {

            this.setLayout(new GridBagLayout());

            this.txtDir		= new JTextField();
            this.add(new JLabel("  Search in  "), rowcol(0,0));
            this.add(this.txtDir, rowcol_stretch(0,1));
           
            this.chDir 		= factory.giveFileChooser("finder");
            this.chDir.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);            
            
            JButton btnDir 	= new JButton(new AbstractAction("...") {
            	{
            		this.putValue(Action.SHORT_DESCRIPTION, "Choose your \"personal db\" folder");
            	}
            	public void actionPerformed(ActionEvent e) {
            		// The path is updated only when the chooser is approved; cancelling leaves the
            		// old folder.
            		if (chDir.showDialog(DirectoryPanel.this, "Choose Folder") == JFileChooser.APPROVE_OPTION) {
            			txtDir.setText(chDir.getSelectedFile().getAbsolutePath());
            		}
                }
            });
            
            // Narrow side margins keep the "..." button small next to the text field.
            btnDir.setMargin(new Insets(0,3,0,3));
            this.add(btnDir, rowcol(0,2));
            
            this.add(new JLabel("  Including:"), rowcol(1,0));
            
            this.chkSub	= new JCheckBox("sub-directories");
            // The checkbox is disabled, and getFiles lists only the folder's direct children.
            this.chkSub.setEnabled(false);
            this.add(this.chkSub, rowcol(1,1));
            
            this.txtDir.setEditable(false);
            this.txtDir.setFocusable(false);

            // The starting folder is the chooser's current directory.
            String dir	= this.chDir.getCurrentDirectory().getAbsolutePath();
            this.txtDir.setText(dir);
        }
        
        /**
         * On the first paint the caret moves to the end of the text, so the tail of a long path
         * stays visible.
         */
        public void paint(Graphics g) {
        	
        	super.paint(g);
        	
        	if (!this.everpaint) {
        		this.everpaint = true;
        		this.txtDir.setCaretPosition(this.txtDir.getText().length());
        	}
        }
        
        /**
         * Lists the folder's direct entries whose names end in ".aot"; the test is case-sensitive,
         * so "a.aot" matches but "a.AOT" does not.
         */
        public List<File> getFiles() {

        	String dir	= this.txtDir.getText().trim();
          	File files[]= new File(dir).listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return name.endsWith(".aot");
				}
        	});
          	
          	return Arrays.asList(files);
        }
    }
    
    /**
     * Shows one row per query: a radio button, up to two text fields, and empty panels padding
     * each row to three cells.
     */
    protected class QueryPanel extends JPanel {

    	protected ButtonGroup group = new ButtonGroup();
    	
        PredefinedQueryGui<XPathQueries.AllProjects> allProjectsGui;
        PredefinedQueryGui<XPathQueries.ProjectAlmaPI> almaPiGui;
        PredefinedQueryGui<XPathQueries.ProjectCode> projectCodeGui;
        PredefinedQueryGui<XPathQueries.ProjectName> projectNameGui;
        PredefinedQueryGui<XPathQueries.TestLogicalConjunction> conjunctionGui;
        
    	public QueryPanel() {
    		super(new SpringLayout());
    		
    		this.allProjectsGui = this.addQuery(new XPathQueries.AllProjects(), 0);
    		this.add(this.allProjectsGui.rad);
    		this.add(new JPanel());
    		this.add(new JPanel());

    		this.almaPiGui = this.addQuery(new XPathQueries.ProjectAlmaPI(), 1);
    		this.add(this.almaPiGui.rad);
    		this.add(this.almaPiGui.txt.get(0));
    		this.add(new JPanel());
    		
    		this.projectCodeGui = this.addQuery(new XPathQueries.ProjectCode(), 1);
    		this.add(this.projectCodeGui.rad);
    		this.add(this.projectCodeGui.txt.get(0));
    		this.add(new JPanel());

    		this.projectNameGui = this.addQuery(new XPathQueries.ProjectName(), 1);
    		this.add(this.projectNameGui.rad);
    		this.add(this.projectNameGui.txt.get(0));
    		this.add(new JPanel());

    		this.conjunctionGui = this.addQuery(new XPathQueries.TestLogicalConjunction(), 2);
    		this.add(this.conjunctionGui.rad);
    		this.add(this.conjunctionGui.txt.get(0));
    		this.add(this.conjunctionGui.txt.get(1));
    		
    		// Lays the fifteen children out as five rows of three cells.
    		SpringUtilities.makeCompactGrid(this, 0, 3);
    	}
    	
    	/**
    	 * Returns the query object of the selected radio button, after writing its text fields
    	 * into that object's variables. The same object is reused on every call, so each search
    	 * overwrites the previous values. If no radio button is selected it returns null.
    	 */
    	public XPathQueries.PredefinedQuery getSelectedQuery() {
    		
    		if (this.allProjectsGui.isSelected()) {
    			return this.allProjectsGui.query;
    		}
    		else if (this.almaPiGui.isSelected()) {
    			XPathQueries.ProjectAlmaPI query = this.almaPiGui.query;
    			query.varPI = this.almaPiGui.getText(0);
    			return query;
    		}
    		else if (this.projectCodeGui.isSelected()) {
    			XPathQueries.ProjectCode query = this.projectCodeGui.query;
    			query.varPrjCode = this.projectCodeGui.getText(0);
    			return query;
    		}
    		else if (this.projectNameGui.isSelected()) {
    			XPathQueries.ProjectName query = this.projectNameGui.query;
    			query.varPrjName = this.projectNameGui.getText(0);
    			return query;
    		}
    		else if (this.conjunctionGui.isSelected()) {
    			XPathQueries.TestLogicalConjunction query = this.conjunctionGui.query;
    			query.varPI = this.conjunctionGui.getText(0);
    			query.varStatus = this.conjunctionGui.getText(1);
    			return query;
    		}
    		
    		return null;
    	}
    	
      	/** T: XPathQueries.PredefinedQuery */
    	<T extends XPathQueries.PredefinedQuery> PredefinedQueryGui<T> addQuery(T query, int countTxt) {
    		
    		PredefinedQueryGui<T> qgui = new PredefinedQueryGui<T>();
    		qgui.query = query;
    		
    		qgui.rad = new JRadioButton(query.prettyName);
    		
			for (int i=0; i<countTxt; i++) {
				qgui.txt.add(new TextField(15));
			}
    	
			for (TextField t : qgui.txt) {
				// Each field asks activationHandler to select its query's radio button when it
				// requests activation.
				t.setActivationRequestHandler(this.activationHandler);
			}
			
    		this.group.add(qgui.rad);
    		qgui.rad.addItemListener(this.radioListener);
			
			this.queries.add(qgui);
			
    		return qgui;
    	}
    	
    	/** T: XPathQueries.PredefinedQuery */
    	protected class PredefinedQueryGui<T extends XPathQueries.PredefinedQuery> {
    		/**
    		 * The query object that getSelectedQuery fills in and returns.
    		 */
    		protected T query;
    		protected JRadioButton rad;
    		protected List<TextField> txt = new ArrayList<TextField>();
    		
    		boolean isSelected() {
    			return this.rad.isSelected();
    		}
    		
    		String getText(int i) {
    			return this.txt.get(i).getText();
    		}
    	}
		
		/**
		 * Kept in the order addQuery was called, so index 0 is the all-projects query.
		 */
		protected List<PredefinedQueryGui<?>> queries 	= new ArrayList<PredefinedQueryGui<?>>();
		private boolean everpainted;

		/**
		 * On the first paint, once any query exists, the first radio button is selected and
		 * focused. Selecting it fires radioListener, which sets every field's active state.
		 */
		public void paint(Graphics g) {
			super.paint(g);
			if (!this.everpainted && this.queries.size()>0) {
				this.everpainted = true;
				AbstractButton r = this.queries.get(0).rad;
				r.setSelected(true);
				r.requestFocusInWindow();
			}
		}
		
		// only the text fields of the selected query are active
		protected ItemListener radioListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				for (PredefinedQueryGui<?> q : queries) {
					for (TextField t : q.txt) {
						t.setActive(q.rad.isSelected());
					}
				}
			}
		};
		
		/**
		 * Finds the query that owns the source field by identity and selects its radio button; the
		 * resulting item event then activates that query's fields.
		 */
		TextField.ActivationRequestHandler activationHandler = new TextField.ActivationRequestHandler() {
			
			public void activationRequested(TextField source) {
				
				for (PredefinedQueryGui<?> q : queries) {
					for (TextField t : q.txt) {
						if (t == source) {
							q.rad.setSelected(true);
						}
					}
				}
			}			
		};

    }
    
    protected class ResultPanel extends JPanel {
    	
    	/**
    	 * Parallel to modelData: index i of both refers to the same hit, so every add and remove
    	 * must touch both.
    	 */
    	protected Vector<PersonalDb.FileResult> resultData;

		/**
		 * Row data in column order (name, code, PI, file name); DefaultTableModel reads this
		 * vector directly, which is why editing it and then firing events updates the table.
		 */
		protected Vector<Vector<String>> modelData;
		protected Vector<String> columnNames = new Vector<String>();
        protected Table table;
        protected ReadonlyModel tableModel;

    	public ResultPanel() {
    		super(new BorderLayout());
    		
            this.columnNames.add("Project Name");
            this.columnNames.add("Project Code");
            this.columnNames.add("PI ALMA ID");
            this.columnNames.add("In File");

            this.modelData 	= new Vector<Vector<String>>();
    	    this.tableModel = new ReadonlyModel(this.modelData, this.columnNames);
    	    
	        this.table = new Table(this.tableModel);
	        this.table.getTableHeader().setReorderingAllowed(false);
	        // Sorting means the view row order can differ from the model order, which
	        // getSelectedFile accounts for.
	        this.table.setRowSorter(new TableRowSorter<ReadonlyModel>(this.tableModel));
	        this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	        this.table.setFocusPainted(false);

	        JScrollPane jspParent = new JScrollPane(this.table);
	        this.add(jspParent, BorderLayout.CENTER);
	        this.resultData	= new Vector<PersonalDb.FileResult>();
    	}
    	
   	 	/**
   	 	 * Empties both vectors and refreshes the table.
   	 	 */
   	 	protected void clearResults() {
   	 		this.modelData.clear();
   	 		this.tableModel.fireTableDataChanged();
   	 		this.resultData.clear();
    	}

    	/**
    	 * Appends one row of four strings, then the matching FileResult at the same index.
    	 */
    	protected void addResult(PersonalDb.FileResult result) {
    		
    		Vector<String> v = new Vector<String>();
    		v.add(result.prjName.toString());
    		v.add(result.prjCode.toString());
    		v.add(result.prjPI.toString());
    		v.add(result.file.getName());
    		this.modelData.add(v);
    		
    		// The new row is the last one: with 3 rows already shown, the append makes 4 and i
    		// becomes 3.
    		int i = this.tableModel.getRowCount()-1;
    		this.tableModel.fireTableRowsInserted(i,i);
    		
    		this.resultData.add(result);
    	}
    	
    	/**
    	 * Counts the rows in modelData.
    	 */
    	protected int getResultCount() {
    		return this.modelData.size();
    	}
    	
		/**
		 * Refuses all cell edits, so clicking a cell never opens an editor.
		 */
		protected class ReadonlyModel extends DefaultTableModel {

			ReadonlyModel(Vector<? extends Vector> data, Vector<?> columnNames) {
				super(data, columnNames);
			}

			public boolean isCellEditable(int row, int column) {
				return false;
			}
        }
		
		/**
		 * Compares File objects with ==, so only the same instance matches. Only the first match
		 * is removed from both vectors, followed by a full table refresh.
		 */
		protected void removeResult(File file) {
			int n = this.resultData.size();
            for (int i = 0; i < n; i++) {
            	if (this.resultData.get(i).file == file) {
            		this.resultData.remove(i);
            		this.modelData.remove(i);
            		this.tableModel.fireTableDataChanged();
                    break;
            	}
            }
		}
		
        protected File getSelectedFile() {

            // cannot only this.table.getSelectedRow() because table is
            // sortable, so record rows may appear in different order than
            // displayed

            int rowSelectedAsView = this.table.getSelectedRow();
            if (rowSelectedAsView == -1) {
                return null;
            }

            // For example, after sorting by name, view row 0 may be model row 2, and resultData is
            // indexed by model row.
            int rowSelectedAsModel = this.table.convertRowIndexToModel(rowSelectedAsView);

            return this.resultData.get(rowSelectedAsModel).file;
        }    	
    }

    /**
     * A modal dialog that hosts the chooser and acts as its listener.
     */
    public static class DefaultDialog extends GuiFactory.Dialog implements ChangeListener {
    	
        ObsProjectChooserPdb chooser;

        public DefaultDialog(GuiFactory factory) {

        	this.setTitle("Find Projects On Disk");
        	this.setModal(true);
       
    		this.chooser	= new ObsProjectChooserPdb(this, factory);
    		this.getContentPane().add(this.chooser);
    		// Search is made the dialog's default button.
    		this.setDefaultButton(this.chooser.btnSearch);
    		
    	    this.pack();
    	    this.setLocationRelativeTo(this.getOwner());
        }
        
        /**
         * Resets the answer so an earlier choice is not returned. setVisible blocks while the
         * modal dialog is open, and the answer is read after it returns.
         */
        public File letUserChooseProject() {
        	this.chooser.answer = null;
        	this.setVisible(true);
        	this.chooser.cleanUp();
        	return this.chooser.getAnswer();
        }

		/**
		 * Any notification from the chooser, Open or Done, hides the dialog and so ends
		 * letUserChooseProject's wait.
		 */
		public void stateChanged(ChangeEvent e) {
			this.setVisible(false);
		}

    }
}
