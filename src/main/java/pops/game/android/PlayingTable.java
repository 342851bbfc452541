/*
 * Models one game table and loads table lists. listTable posts a LISTTABLE command with the device
 * IP, the static User credentials and this instance's RoomID and Domain, so setRoomId and
 * setDomain must be called before it. An "OK" reply is parsed with Gson into the tables array.
 * listSingleTable fills the same array with three fixed local tables, and getTable searches
 * whichever array was built last. The check methods only test their arguments and read no fields.
 */
package pops.game.android;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsTransferHttps;

public class PlayingTable{

    public int TableID;
    public int RoomID;
    public int Domain;
    public int Status;
    public int BetMoney;
    public int TotalPlayer;
    /**
     * Holds the result of the latest listTable or listSingleTable call on this instance.
     */
    PlayingTable[] tables;

    public PlayingTable(){
    }

    /**
     * The status is stored through setTableStatus and is read back by getTableStatus.
     */
    public PlayingTable(int tableID, int tableStatus){
        
       this.TableID = tableID;
       this.setTableStatus(tableStatus);
       
    }
    public void finalize() throws Throwable {

    }


    public int getRoomId(){

        return RoomID;
    }
    public void setRoomId(int roomId){
        this.RoomID = roomId;
    }
    
    public int getTableId(){

        return TableID;
    }
    
    public void setTableId(int tableId){
        this.TableID = tableId;
    }

    public int getTableStatus(){

        return Status;        
    }
    
    public int getDomain() {
		return Domain;
	}
    
    public void setDomain(int domain) {
		Domain = domain;
	}
    
    public int getBetMoney() {
		return BetMoney;
	}
    
    public void setBetMoney(int betMoney) {
		BetMoney = betMoney;
	}

    public void setTableStatus(int status){
    	
        this.Status = status;

    }
    // check total player in table
    public boolean checkTotalPlayerInTable(int totalPlayer){

        return totalPlayer!= 4;
    }

    // check status of table
    public boolean checkStatusTable(int status){

        return status == 0;
    }
    // check valid to join
    public boolean checkValidMoneyToJoin(int moneyOfUser, int tableMoney){

        return (moneyOfUser > 0 && moneyOfUser> tableMoney);
    }
    // check valid money to bet
    public boolean checkValidMoneyToBet(int moneyOfUser, int moneyToBet){

        return (moneyOfUser > 0 && moneyOfUser > moneyToBet);
    }
    public PlayingTable[] listTable(String privateKey, String publicKey, User userLogin){
        // call API with post parameters
        String keyString = "LISTTABLE"; 
        ArrayList<String> postParameters = new ArrayList<String>();
        postParameters.add(keyString);        
        postParameters.add(Utils.getipAddress());
        postParameters.add(User.userName);
        postParameters.add(User.userPass);
        postParameters.add(getRoomId()+"");
        postParameters.add(getDomain()+"");
        TransferResult response = new TransferResult("","");

        UtilsTransferHttps transfer = new UtilsTransferHttps();
        
        response = transfer.transfer("http://203.0.113.10/b52/index.php/user_room", privateKey, publicKey, postParameters);

        String code = response.getMessage().toString();
        // Reset first so any non-"OK" reply returns an empty array rather than null or the
        // previous list.
        this.tables = new PlayingTable[0];
        if (code.equals("OK")) {
            String strJSON = response.getObject().toString();

            Gson gson = new Gson();
            JsonParser parser = new JsonParser();

            // Each JSON element maps onto the public fields by exact name, so the reply's keys
            // must match TableID, RoomID and so on, case included.
            JsonArray arrayJson = parser.parse(strJSON).getAsJsonArray();
            int total = arrayJson.size();
            this.tables= new PlayingTable[total];
            for (int i=0; i < total; i++){
                PlayingTable table = gson.fromJson(arrayJson.get(i), PlayingTable.class);
                this.tables[i]=table;                
            }
        }
        return this.tables;
        
    }
    /**
     * Builds tables 1 to 3, each with TotalPlayer equal to its ID, and replaces any earlier list
     * on this instance.
     */
    public PlayingTable[] listSingleTable(){
        int total = 3;
         this.tables= new PlayingTable[total];
            for (int i=0; i < total; i++){
                 PlayingTable table = new PlayingTable();
                 table.TableID = i+1;
                 table.TotalPlayer= i+1;
                 this.tables[i]=table;
            }
            return this.tables;
        
    }
    public void updateTableInfo(){

    }

    /**
     * Needs one of the list methods to have run first so that tables is set. Returns null when no
     * table has the given ID.
     */
    public PlayingTable getTable(int tableId){
        for (PlayingTable table: this.tables){
            if(table != null && table.TableID == tableId){
                return table;
            }
        }
        return null;
    }

}//end Table
