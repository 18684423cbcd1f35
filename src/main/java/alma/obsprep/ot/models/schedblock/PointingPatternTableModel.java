/*
 * Shows the phase-center coordinates of a pointing pattern as a two-column Swing table with one
 * row per coordinate: column 0 is the longitude (RA or Lon) and column 1 is the latitude (Dec or
 * Lat). The pattern is fetched again from the PointingPatternModel on each call, so the table
 * keeps no copy of the coordinates, and the sexagesimal flag is its only state of its own. Reads
 * format each value in the model's displayed offset unit for offset patterns, or otherwise in
 * degrees, either decimal or sexagesimal. Writes parse the text back the same way, store it on the
 * coordinate object and publish the whole pattern through the model. Listener registration and
 * event firing are reimplemented over the inherited listenerList.
 */
package alma.obsprep.ot.models.schedblock;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.annotations.PointingPatternI;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.schedblock.PointingPatternEditor;
import alma.obsprep.util.Convert;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

public class PointingPatternTableModel extends AbstractTableModel
{
    /**
     * Only read for non-offset patterns, where it picks sexagesimal text or decimal degrees for
     * both reading and parsing cells.
     */
    private boolean sexagesimal = false;
    /**
     * Supplies the pattern and the offset unit on every call. Any read dereferences it without a
     * null check, so it must be set before the table is shown.
     */
    private PointingPatternModel pointingPatternModel = null;
    
    public PointingPatternTableModel(PointingPatternModel pointingPatternModel)
    {
        this.pointingPatternModel = pointingPatternModel;
    }
    
    private PointingPatternI getPointingPattern()
    {
        return pointingPatternModel.getPointingPattern();
    }
    
    private String getOffsetUnit()
    {
        return pointingPatternModel.getDisplayedOffsetUnit();
    }

    /**
     * @return true (by default) if The Pointing Pattern is null
     */
    private boolean isOffsetPointingPattern()
    {
        // Defaults to true, so with no pattern loaded the table behaves as if it showed offsets.
        boolean isOffsetderValue = true; 
        PointingPatternI ptPat = getPointingPattern();
        if (ptPat != null)
        {
            isOffsetderValue = ptPat.isOffsetPointingPattern();
        }
        return isOffsetderValue;
    }
    
    /**
     * Switch between Sexagesimal and Decimal representation of non-offset coordinates.
     * @param sexagesimal true for sexagesimal, false for decimal degrees
     */
    public void setSexagesimal(boolean sexagesimal)
    {
        // The comparison is made before the field is overwritten, so only a real change fires a
        // full data-changed event that redraws every cell in the new format. Setting the same
        // value again fires nothing.
        boolean refresh = (this.sexagesimal != sexagesimal);
        
        this.sexagesimal = sexagesimal;
        
        if (refresh)
        {
            fireTableDataChanged();
        }
    }
    
    @Override
    public int getRowCount()
    {
        PointingPatternI ptPat = getPointingPattern();
        if (ptPat == null)
        {
            // With no pattern the table has zero rows, so Swing never calls getValueAt, which
            // assumes a pattern exists.
            return 0;
        }
        return ptPat.getPhaseCenterCoordinatesCount();
    }

    @Override
    public int getColumnCount()
    {
        // The column count is fixed at two whatever the coordinate frame.
        return 2;
    }

    @Override
    public String getColumnName(int column)
    {
        PointingPatternI ptPat = getPointingPattern();
        if (ptPat == null) return "";
            
        // Header text depends on the frame of the source coordinates, not on any row's
        // coordinates.
        SkyCoordinates coord = ptPat.getSourceCoordinates();
        if (coord == null) 
        {
            Log.logger(this).warning("source coordinates should not be null");
            return "";
        }
        
        String col1 = "RA";
        String col2 = "Dec";

        boolean isGalactic = coord.isGalactic();
        if (isGalactic)
        {// Two columns with Galactic coordinates: Longitude and Latitude.
            col1 = "Lon";
            col2 = "Lat";
        } 
        
        String unit = "";
        if (isOffsetPointingPattern())
        {
            // An offset pattern shows the model's offset unit for both columns, e.g. unit u gives
            // "RA [u]" or "Lon [u]". Absolute galactic coordinates show "[deg]". Absolute
            // equatorial ones get only a space, because their format follows the sexagesimal flag.
            unit = " [" + getOffsetUnit() + "]"; 
        }
        else if (isGalactic)
        {
            unit = " [deg]";
        }
        else
        {
            unit = " "; // equatorial coordinates are expressed in either degrees (float decimal) or sexagesimal...
        }
            
            
        switch (column)
        {
            case 0:
                return col1 + unit;
            case 1: 
                return col2 + unit;
            default:
                // Any column index other than 0 or 1 gets the header "unknown".
                return "unknown";
        }
    }
    
    /**
     * Both columns are String, so edited values reach setValueAt as text, which it casts to
     * String.
     */
    public Class getColumnClass(int column)
    {
        switch (column)
        {
            case 0:
                return String.class;
            case 1:
                return String.class;
            default:
                return null;
        }
    }
    
    public boolean isCellEditable(int row, int column)
    {
        // Every cell is editable, for offset and absolute patterns alike.
        return true;
    }
    
    /**
     * If needed, convert returned value from degrees to sexagesimal (HH:MM:SS or DD:MM:SS). 
     */
    public Object getValueAt(int row, int column)
    {
        // The row must be below getRowCount(), and the pattern is dereferenced without a null
        // check.
        SkyCoordinates coord = getPointingPattern().getPhaseCenterCoordinates(row);
        Longitude lon = coord.getLongitude();
        Latitude lat = coord.getLatitude();
        
        Object value = null;
        
        switch (column)
        {
            case 0: // 1st column: Right Ascension or Longitude (offset)
                try {
                    if (isOffsetPointingPattern()) 
                    {
                        // Offsets are read in the model's displayed unit, so changing that unit
                        // changes the numbers shown without touching the stored values.
                        double io = lon.getContentInUnits(getOffsetUnit());
                        value = TextUtils.format(io, 0, 5);
                    }
                    else
                    {
                        double raDeg = lon.getContentInUnits(Angle.UNIT_DEG);
                        if (sexagesimal)
                        {
                            value = Convert.degToHHMMSS(raDeg);
                        }
                        else
                        {
                            value = TextUtils.format(raDeg, 0, 5);
                        }
                    }
                } catch (OutOfRangeException e) {
                    // A conversion failure puts the exception's message in the cell instead of a
                    // number, so the table still renders.
                    value = e.getLocalizedMessage();
                } catch (InvalidCoordException e) {
                    value = e.getLocalizedMessage();
                }
                return value;
            // Mirrors column 0 but uses the latitude and the DD:MM:SS conversion instead of
            // HH:MM:SS.
            case 1: // 2nd column: Declination or Latitude (offset)
                try {
                    if (isOffsetPointingPattern()) 
                    {
                        double io = lat.getContentInUnits(getOffsetUnit());
                        value = TextUtils.format(io, 0, 5);
                    }
                    else
                    {
                        double decDeg = lat.getContentInUnits(Angle.UNIT_DEG);
                        if (sexagesimal)
                        {
                            value = Convert.degToDDMMSS(decDeg);
                        }
                        else
                        {
                            value = TextUtils.format(decDeg, 0, 5);
                        }
                    }
                } catch (OutOfRangeException e) {
                    value = e.getLocalizedMessage();                    
                } catch (InvalidCoordException e) {
                    value = e.getLocalizedMessage();
                }
                return value;
            default:
                return null;
        }
        
    }
    
    /**
     * 
     * @param value value to change in this table representation format 
     * @param row row (start at 0) 
     * @param column column (start at 0)
     */
    public void setValueAt(Object value, int row, int column)
    {
        // The coordinate object is edited in place. Its field name is reset from the row index
        // before parsing, e.g. row 0 becomes "Field-1", so the rename happens even when the text
        // proves invalid.
        SkyCoordinates coord = getPointingPattern().getPhaseCenterCoordinates(row);
        Longitude lon = coord.getLongitude();
        Latitude lat = coord.getLatitude();
        
        coord.setFieldName("Field-" + (row + 1));
        
        // This cast relies on getColumnClass reporting String for both columns.
        String s = (String)value;
        
        switch (column)
        {
            case 0: // 1st column: Right Ascension or Longitude (offset))
                try
                {
                    if (isOffsetPointingPattern()) 
                    {
                        // The raw number is stored together with the offset unit, so it keeps the
                        // unit the user saw in the header.
                        lon.setContent(Double.parseDouble(s));
                        lon.setUnit(getOffsetUnit());
                    }
                    else
                    {
                        double content;
                        if (sexagesimal)
                        {
                            // Sexagesimal text is converted to degrees before storing, so the
                            // stored unit is always degrees whatever the display mode.
                            content = Convert.HHMMSSToDeg(s);
                        }
                        else
                        {
                            content = Double.parseDouble(s);
                        }
                        lon.setContent(content);
                        lon.setUnit(Angle.UNIT_DEG); // stored in degrees, not h:m:s
                    }
                } catch (InvalidCoordException e)
                {
                    // Parsing runs before any setter, so bad input is only logged and the
                    // coordinate keeps its previous content. No exception reaches the JTable.
                    Log.logger(this).warning("Invalid coordinate " + s + " - " + e.getLocalizedMessage());             
                } catch (NumberFormatException e)
                {
                    Log.logger(this).warning("Invalid format " + s + " - " + e.getLocalizedMessage());             
                }
                break;
            case 1:
                try { 
                    // Same scheme as column 0, using the latitude and DDMMSSToDeg.
                    if (isOffsetPointingPattern()) 
                    {
                        lat.setContent(Double.parseDouble(s));
                        lat.setUnit(getOffsetUnit());
                    }
                    else
                    {
                        double content;
                        if (sexagesimal)
                        {
                            content = Convert.DDMMSSToDeg(s);
                        }
                        else
                        {
                            content = Double.parseDouble(s);
                        }
                        lat.setContent(content);
                        lat.setUnit(Angle.UNIT_DEG); // stored in degrees, not d:m:s
                    }
                } catch (InvalidCoordException e)
            {
                Log.logger(this).warning("Invalid coordinate " + s + " - " + e.getLocalizedMessage());             
            } catch (NumberFormatException e)
            {
                Log.logger(this).warning("Invalid format " + s + " - " + e.getLocalizedMessage());             
            }
            break;
        }
        
        // The pattern is published under the table's field id after every edit, including ones
        // whose text was rejected, so other views of the model see the change.
        if (pointingPatternModel != null)
        {
            pointingPatternModel.publish(PointingPatternEditor.POINTING_PATTERN_TABLE_FID, getPointingPattern());            
        }
    }
    
    
    public void addTableModelListener(TableModelListener l) 
    {
        // Listeners are kept in the inherited listenerList under TableModelListener.class, the key
        // fireTableChanged looks for.
        listenerList.add(TableModelListener.class, l);
    }
    
    public void removeTableModelListener(TableModelListener l) 
    {
        listenerList.remove(TableModelListener.class, l);
    }
    
    public TableModelListener[] getTableModelListeners() 
    {
        return (TableModelListener[])listenerList.
                    getListeners(TableModelListener.class);
    }
    
    public void fireTableDataChanged() 
    {
        // A TableModelEvent built from only the source means all rows changed. The HEADER_ROW form
        // below signals a structure change instead.
        fireTableChanged(new TableModelEvent(this));
    }
    
    public void fireTableStructureChanged() 
    {
        fireTableChanged(new TableModelEvent(this, TableModelEvent.HEADER_ROW));
    }
    
    public void fireTableRowsInserted(int firstRow, int lastRow) 
    {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
                                             TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    }
    
    public void fireTableRowsUpdated(int firstRow, int lastRow) 
    {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
                        TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
    }
    
    public void fireTableRowsDeleted(int firstRow, int lastRow) 
    {
        fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
                        TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }
    
    public void fireTableCellUpdated(int row, int column) 
    {
        // This event covers one row and one column, so only that cell is repainted.
        fireTableChanged(new TableModelEvent(this, row, row, column));
    }
    
    /**
     * @param e the event to be fired
     */
    public void fireTableChanged(TableModelEvent e) 
    {
        
     		// Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
     
     		// Process the listeners last to first, notifying
     		// those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) 
        {
            // listenerList holds alternating class and listener entries. The loop starts at the
            // last pair and steps back by two, so the most recently added listener is notified
            // first, and only entries keyed by TableModelListener.class receive the event.
            if (listeners[i] == TableModelListener.class) 
        	{
                ((TableModelListener)listeners[i + 1]).
                    tableChanged(e);
        		
        	}
        }
     }
} // PointingPatternTableModel
