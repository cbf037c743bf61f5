package app.filter;

import app.component.BaseComponent;
import app.core.FieldValidator;

/**
 * Validation goes through getFilter(); with no validator set, isValid accepts every value,
 * including null.
 */
public interface FilterItem extends BaseComponent {
  String getDescription();

  String getId();

  Object getValue();

  /**
   * @return true if no validator is set or the validator accepts the value
   */
  default boolean isValid(Object value) {
    FieldValidator f = getFilter();
    return f != null ? f.validate(value) : true;
  }

  FieldValidator getFilter();
}
