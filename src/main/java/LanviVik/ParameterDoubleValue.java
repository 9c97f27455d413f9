package LanviVik;

class ParameterDoubleValue extends ValueExpression {
	private String text;
  int index;

  public ParameterDoubleValue(int index, String text, int size) {
    super(size);
    this.index = index;
		this.text = text;
	}


	@Override
	protected Object computeValue(String[] params) throws EvaluationException {
    double ret;
    try
    {
      if(!text.startsWith("@p"))
        ret = DbUtils.toDouble(text, 0.0D);
      else {
        // "@pN" refers to the N-th parameter (1-based)
        int paramIndex = DbUtils.parseInt(text.substring(2), -1) - 1;
        // @p2 gives paramIndex 1 and reads params[1]. @p0 or @px give a negative index and fail.
        // An index past the array end throws inside the try and is reported the same way.
        if((params != null) && (params.length > 0) && (paramIndex > -1)) {
          ret = DbUtils.toDouble(params[paramIndex], 0.0D);
        }
        else
          throw new EvaluationException(index, "Unable to convert the value [" + text + "] to double.");
      }
    }
    catch (Exception e) {
      throw new EvaluationException(index, "Unable to convert the value [" + text + "] to double.");
    }
    return ret;
  }

  @Override
  public int getIndex() {
    return index;
  }
}
