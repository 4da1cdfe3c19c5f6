package com.dorrovia.yuandu.countaction;

/**
 * One counting row: an operation and its code on a day since start, with the function it belongs
 * to and its count or result.
 */
public class CountActionBean {
    private int functionId;
    private int dateType;
    private String operation;
    private String operationCode;
    private String operationResult;

    public static CountActionBean create(int functionId, int dateType, String operation, String operationCode, String operationResult) {
        CountActionBean bean = new CountActionBean();
        bean.functionId = functionId;
        bean.dateType = dateType;
        bean.operation = operation;
        bean.operationCode = operationCode;
        bean.operationResult = operationResult;
        return bean;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public int getDateType() {
        return dateType;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public String getOperationResult() {
        return operationResult;
    }

    public void setOperationResult(String operationResult) {
        this.operationResult = operationResult;
    }

    @Override
    public String toString() {
        return "[CountActionBean] (function: " + functionId + " date: " + dateType + " operation: " + operation
                + " code: " + operationCode + " result: " + operationResult + ")";
    }
}
