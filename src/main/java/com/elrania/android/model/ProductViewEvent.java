/*
 * Describes one product viewing session by viewer, product, and start and end date strings.
 * getData produces an upload map only once isComplete reports that all four fields are set.
 * toString dumps the declared fields by reflection for logging.
 */
package com.elrania.android.model;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ProductViewEvent {
    public String viewerId;
    public String viewedStartDate, viewedEndDate;
    public Integer productId;

    /**
     * Returns null rather than a partial map when any field is missing, so callers must check for
     * null before uploading.
     */
    public Map<String, Object> getData() {
        if (this.isComplete()) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("uid", viewerId);
            data.put("viewed_start_date", viewedStartDate);
            data.put("viewed_end_date", viewedEndDate);
            data.put("product_id", productId);
            return data;
        } else {
            return null;
        }
    }

    public Boolean isComplete() {
        return viewerId != null && viewedStartDate != null && viewedEndDate != null && productId != null;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        String newLine = System.getProperty("line.separator");

        result.append( this.getClass().getName() );
        result.append( " Object {" );
        result.append(newLine);

        //determine fields declared in this class only (no fields of superclass)
        Field[] fields = this.getClass().getDeclaredFields();

        //print field names paired with their values
        for ( Field field : fields  ) {
            result.append("  ");
            try {
                result.append( field.getName() );
                result.append(": ");
                result.append( field.get(this) );
            } catch ( IllegalAccessException ex ) {
                System.out.println(ex);
            }
            result.append(newLine);
        }
        result.append("}");

        return result.toString();
    }
}
