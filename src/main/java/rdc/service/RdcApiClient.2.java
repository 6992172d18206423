package rdc.service;

import com.google.gson.Gson;

import h1.RequestFactory;
import i1.HttpError;
import i1.HttpMessage;
import k1.HttpCall;
import p1.CallResult;
import x2.ParsedResponse;
import x2.UnexpectedResultException;

import telvatra.eps.mobile.rdc.models.Batch;
import telvatra.eps.mobile.rdc.models.CreateBatchRequest;
import telvatra.eps.mobile.rdc.models.CreateBatchResponse;
import telvatra.eps.mobile.rdc.models.CreateCustomerRequest;
import telvatra.eps.mobile.rdc.models.CreateCustomerResponse;
import telvatra.eps.mobile.rdc.models.Customer;
import telvatra.eps.mobile.rdc.models.DataField;
import telvatra.eps.mobile.rdc.models.Event;
import telvatra.eps.mobile.rdc.models.FieldType;
import telvatra.eps.mobile.rdc.models.GetBatchesRequest;
import telvatra.eps.mobile.rdc.models.GetBatchesResponse;
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetCustomerFieldsResponse;
import telvatra.eps.mobile.rdc.models.GetCustomersRequest;
import telvatra.eps.mobile.rdc.models.GetCustomersResponse;
import telvatra.eps.mobile.rdc.models.GetDataFieldsRequest;
import telvatra.eps.mobile.rdc.models.GetDataFieldsResponse;
import telvatra.eps.mobile.rdc.models.ResponseResultType;
import telvatra.eps.mobile.rdc.models.TokenCredentials;

import java.math.BigDecimal;
import java.util.Date;

import y2.CollectionUtils;

/**
 * Client for the remote deposit service. Each call either returns a fixed response when mock is
 * set, or posts the request as JSON to one endpoint and maps the outcome. Null means the call
 * itself failed. A non-null response can still carry Error or ValidationError, so callers must
 * check its result.
 */
public final class RdcApiClient {
  public static final Companion companion = new Companion(null);

  /**
   * One Gson instance serializes every request body. Gson instances can be shared across threads.
   */
  private static final Gson gson;

  /**
   * This is static, so it is shared by every instance of the client.
   */
  private static String baseUrl = "";

  /**
   * Passed to withTimeout on every outgoing request. It is unused in mock mode.
   */
  private final int connectTimeout;

  /**
   * Receives the user-facing messages these calls produce, for both transport failures and
   * service-reported errors.
   */
  private final ErrorListener errorHandler;

  /**
   * When true, no method touches the network, and each returns a fixed Success response.
   */
  private final boolean mock;

  public CreateBatchResponse createBatch(CreateBatchRequest request) {
    // In mock mode a canned response is returned without calling the service
    if (this.mock)
    {
      // This mock echoes the request's location reference and batch number. Every other field,
      // including the token, is fixed, and the event time is taken at call time.
      return new CreateBatchResponse(
              "cf5087e2-a2dc-0cd1-6e29-dc39f50b7fe4",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("MyToken"),
              CollectionUtils.emptyList(),
              new Batch("mRDC Location 1", request.getLocationReference(), request.getBatchNumber(), "B:YMKFSC3", "BatchStatus05", "Open For Scanning", BigDecimal.ZERO, BigDecimal.ZERO, CollectionUtils.listOf(new Event(new Date(), "Open for Scanning")))
      );
    }
    // The timeout is set on the request before it is sent, so every call uses this client's
    // connectTimeout.
    HttpMessage httpRequest = RequestFactory.create$default("/CreateBatch", null, 1, null).withTimeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    // The JSON body is sent and the reply is parsed with the response type's own Deserializer. The
    // parsed value holds both the raw HTTP message and the call result.
    ParsedResponse parsed = HttpCall.send$default(httpRequest, json, null, 2, null).parse(new CreateBatchResponse.Deserializer());
    HttpMessage httpResponse = (HttpMessage)parsed.getMessage();
    CallResult result = (CallResult)parsed.getResult();
    System.out.println(httpResponse);
    // A failed call shows one generic message and returns null, so the user has already been told
    // by the time the caller sees null.
    if (result instanceof CallResult.Failure) {
      HttpError error = (HttpError)((CallResult.Failure)result).getError();
      System.out.println(error);
      this.errorHandler.showMessage("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof CallResult.Success) {
      CreateBatchResponse response = (CreateBatchResponse)result.get();
      System.out.println(response);
      // Only Success returns early. Every other result type falls through and is still returned,
      // after any user message below.
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to CreateBatch");
      // Error and ValidationError exclude each other, so at most one message is shown. Any other
      // non-Success type is only printed to stdout and reaches the user through no message.
      if (response.getResult() == ResponseResultType.Error)
        this.errorHandler.showMessage(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.errorHandler.showValidationErrors(CollectionUtils.validationMessages(response.getValidationResults()));
      return response;
    }
    // Reached only when the parse result is neither Failure nor Success, which surfaces as an
    // exception rather than as null.
    throw new UnexpectedResultException();
  }

  public CreateCustomerResponse createCustomer(CreateCustomerRequest request) {
    if (this.mock)
    {
      // This returns fixed data whatever the request holds. The validation results are empty and
      // the result is Success, so callers always take their success path.
      return new CreateCustomerResponse(
              "A451D80C-9165-4683-B845-93A776F0FF75",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("mysecurityToken"),
              CollectionUtils.emptyList(),
              new Customer("A451D80C-9165-4683-B845-93A776F0FF75", "James", "Jones", "133 Main Street", "133", "Allen", "TX", "78945", "USA", "tester@mail.example", "C:FSP6", "", "", "", "", "", "", "", "", "", "", "", false, "972345")
      );
    }
    // This follows the same steps as createBatch, only with the CreateCustomer path and
    // deserializer.
    HttpMessage httpRequest = RequestFactory.create$default("/CreateCustomer", null, 1, null).withTimeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    ParsedResponse parsed = HttpCall.send$default(httpRequest, json, null, 2, null).parse(new CreateCustomerResponse.Deserializer());
    HttpMessage httpResponse = (HttpMessage)parsed.getMessage();
    CallResult result = (CallResult)parsed.getResult();
    System.out.println(httpResponse);
    if (result instanceof CallResult.Failure) {
      HttpError error = (HttpError)((CallResult.Failure)result).getError();
      System.out.println(error);
      this.errorHandler.showMessage("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof CallResult.Success) {
      CreateCustomerResponse response = (CreateCustomerResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to CreateCustomer");
      if (response.getResult() == ResponseResultType.Error)
        this.errorHandler.showMessage(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.errorHandler.showValidationErrors(CollectionUtils.validationMessages(response.getValidationResults()));
      return response;
    }
    throw new UnexpectedResultException();
  }

  public GetBatchesResponse getBatches(GetBatchesRequest request) {
    if (this.mock)
    {
      // This mock ignores the request and always returns the same three batches, with the statuses
      // Open For Scanning, Partial Deposit and Deleted. The Deleted batch has zero totals, and
      // every event time is the time of the call.
      return new GetBatchesResponse(
              "5493C4AB-7E58-43A9-8156-65A824408DD4",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("MyToken"),
              CollectionUtils.emptyList(),
              CollectionUtils.asList(
                      new Batch[] {
                              new Batch("mRDC Location 1", "333333333", "Custom Batch Num", "B:GNKFSC3", "BatchStatus05", "Open For Scanning", new BigDecimal(1000.0), new BigDecimal(5), CollectionUtils.listOf(new Event(new Date(), "Opened"))),
                              new Batch("mRDC Location 1", "333333333", "604DBA12-02E4-4C20-93AA-76D13F13B232", "B:6NKFSC3", "BatchStatus06", "Partial Deposit", new BigDecimal(32), new BigDecimal(1), CollectionUtils.asList(new Event[] { new Event(new Date(), "Opened"), new Event(new Date(), "Updated"), new Event(new Date(), "Closed"), new Event(new Date(), "Needs no Attention"), new Event(new Date(), "Needs no Rescan"), new Event(new Date(), "Ready for Processing"), new Event(new Date(), "Rejected items in batch") })),
                              new Batch("mRDC Location 2", "972345", "02E507F8-13D5-4E1A-BB89-4A62399613C7", "B:2NKFSC3", "BatchStatus01", "Deleted", BigDecimal.ZERO, BigDecimal.ZERO, CollectionUtils.asList(new Event[] { new Event(new Date(), "Opened"), new Event(new Date(), "Deleted") }))
                      })
      );
    }
    // This follows the same steps as createBatch, only with the GetBatches path and deserializer.
    HttpMessage httpRequest = RequestFactory.create$default("/GetBatches", null, 1, null).withTimeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    ParsedResponse parsed = HttpCall.send$default(httpRequest, json, null, 2, null).parse(new GetBatchesResponse.Deserializer());
    HttpMessage httpResponse = (HttpMessage)parsed.getMessage();
    CallResult result = (CallResult)parsed.getResult();
    System.out.println(httpResponse);
    if (result instanceof CallResult.Failure) {
      HttpError error = (HttpError)((CallResult.Failure)result).getError();
      System.out.println(error);
      this.errorHandler.showMessage("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof CallResult.Success) {
      GetBatchesResponse response = (GetBatchesResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to GetBatches");
      if (response.getResult() == ResponseResultType.Error)
        this.errorHandler.showMessage(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.errorHandler.showValidationErrors(CollectionUtils.validationMessages(response.getValidationResults()));
      return response;
    }
    throw new UnexpectedResultException();
  }

  public GetCustomerFieldsResponse getCustomerFields(GetCustomerFieldsRequest request) {
    if (this.mock)
    {
      // The first field is required and carries a pattern with its error text. The second is
      // optional with neither. Both are typed Customer, unlike the data-fields mock.
      return new GetCustomerFieldsResponse(
              "2F35B91E-88DD-4B41-B852-AE3F82E70FEB",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("MyToken"),
              CollectionUtils.emptyList(),
              CollectionUtils.asList(new DataField[] { new DataField("TransactionId", "Transaction Number", true, "", "^[0-9a-zA-Z]+$", "Format error - Alpha, Numeric, Space only", FieldType.Customer), new DataField("TransactionId2", "Memo", false, "", "", "", FieldType.Customer) })
      );
    }
    HttpMessage httpRequest = RequestFactory.create$default("/GetCustomerFields", null, 1, null).withTimeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    ParsedResponse parsed = HttpCall.send$default(httpRequest, json, null, 2, null).parse(new GetCustomerFieldsResponse.Deserializer());
    HttpMessage httpResponse = (HttpMessage)parsed.getMessage();
    CallResult result = (CallResult)parsed.getResult();
    System.out.println(httpResponse);
    if (result instanceof CallResult.Failure) {
      HttpError error = (HttpError)((CallResult.Failure)result).getError();
      System.out.println(error);
      this.errorHandler.showMessage("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof CallResult.Success) {
      GetCustomerFieldsResponse response = (GetCustomerFieldsResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to GetCustomerFields");
      if (response.getResult() == ResponseResultType.Error)
        this.errorHandler.showMessage(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.errorHandler.showValidationErrors(CollectionUtils.validationMessages(response.getValidationResults()));
      return response;
    }
    throw new UnexpectedResultException();
  }

  public GetCustomersResponse getCustomers(GetCustomersRequest request) {
    if (this.mock)
    {
      return new GetCustomersResponse(
              "A451D80C-9165-4683-B845-93A776F0FF75",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("mysecurityToken"),
              CollectionUtils.emptyList(), CollectionUtils.asList(new Customer[] {
                      new Customer("Customer Number", "James", "Jones", "133 Main Street", "133", "Allen", "TX", "78945", "USA", "tester@mail.example", "C:FSP6", "", "", "", "", "", "", "", "", "", "", "", false, "972345"),
                      new Customer("_AG:A451D80C-9165-4683-B845-93A776F0FF75", "James", "Jones", "500 Sample Road", "", "Frisco", "TX", "79704", "USA", "qa@mail.example", "C:3C96", "", "", "", "", "", "", "", "", "", "", "", false, "972345") })

      );
    }
    HttpMessage httpRequest = RequestFactory.create$default("/GetCustomers", null, 1, null).withTimeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    ParsedResponse parsed = HttpCall.send$default(httpRequest, json, null, 2, null).parse(new GetCustomersResponse.Deserializer());
    HttpMessage httpResponse = (HttpMessage)parsed.getMessage();
    CallResult result = (CallResult)parsed.getResult();
    System.out.println(httpResponse);
    if (result instanceof CallResult.Failure) {
      HttpError error = (HttpError)((CallResult.Failure)result).getError();
      System.out.println(error);
      this.errorHandler.showMessage("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof CallResult.Success) {
      GetCustomersResponse response = (GetCustomersResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to GetCustomers");
      if (response.getResult() == ResponseResultType.Error)
        this.errorHandler.showMessage(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.errorHandler.showValidationErrors(CollectionUtils.validationMessages(response.getValidationResults()));
      return response;
    }
    throw new UnexpectedResultException();
  }

  public GetDataFieldsResponse getDataFields(GetDataFieldsRequest request) {
    if (this.mock)
    {
      // These are the same two fields as the customer-fields mock, but typed Transaction.
      return new GetDataFieldsResponse(
              "2F35B91E-88DD-4B41-B852-AE3F82E70FEB",
              ResponseResultType.Success,
              "",
              "",
              new TokenCredentials("MyToken"),
              CollectionUtils.emptyList(),
              CollectionUtils.asList(new DataField[] { new DataField("TransactionId", "Transaction Number", true, "", "^[0-9a-zA-Z]+$", "Format error - Alpha, Numeric, Space only", FieldType.Transaction), new DataField("TransactionId2", "Memo", false, "", "", "", FieldType.Transaction) })
      );
    }
    HttpMessage httpRequest = RequestFactory.create$default("/GetDataFields", null, 1, null).withTimeout(this.connectTimeout);
    String json = RdcApiClient.gson.toJson(request);
    ParsedResponse parsed = HttpCall.send$default(httpRequest, json, null, 2, null).parse(new GetDataFieldsResponse.Deserializer());
    HttpMessage httpResponse = (HttpMessage)parsed.getMessage();
    CallResult result = (CallResult)parsed.getResult();
    System.out.println(httpResponse);
    if (result instanceof CallResult.Failure) {
      HttpError error = (HttpError)((CallResult.Failure)result).getError();
      System.out.println(error);
      this.errorHandler.showMessage("Service is unavailable. Check your connection and try again.");
      return null;
    }
    if (result instanceof CallResult.Success) {
      GetDataFieldsResponse response = (GetDataFieldsResponse)result.get();
      System.out.println(response);
      if (response.getResult() == ResponseResultType.Success)
        return response;
      System.out.println("Failed to GetDataFields");
      if (response.getResult() == ResponseResultType.Error)
        this.errorHandler.showMessage(response.getResultMessage());
      if (response.getResult() == ResponseResultType.ValidationError)
        this.errorHandler.showValidationErrors(CollectionUtils.validationMessages(response.getValidationResults()));
      return response;
    }
    throw new UnexpectedResultException();
  }
}
