/*
 * Models a game room and loads the room list from the server. listRoom posts a LISTROOM command
 * with the device IP and the static User name and password, and when the reply message is "OK" it
 * parses the returned JSON array into PlayingRoom objects with Gson. The result is kept in this
 * instance's rooms array. getRoom searches that array, so listRoom must have run on the same
 * instance first.
 */
package pops.game.android;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import pops.game.android.transfer.TransferResult;
import pops.game.android.transfer.UtilsTransferHttps;

public class PlayingRoom 
{
    /**
     * Filled by Gson from the server JSON by exact field name, so these names and their case must
     * match the keys in the reply.
     */
    public int RoomID;
    public String RoomName;
    public int RoomStatus;
    public int RoomMinBet;
    public int RoomMaxBet;
    private int TotalPlayer;
    private PlayingRoom[] rooms;
    private boolean isLock;
    private int RoomMaxTable;


    public PlayingRoom()
    {
    }

    public PlayingRoom(int roomId, String roomName)
    {
        this.RoomID = roomId;
        this.RoomName = roomName;
    }

    public PlayingRoom(int id, String roomName, int roomType)
    {
        this(id, roomName);
        this.RoomStatus = roomType;
    }
    /**
     * Each constructor delegates to the next shorter one, so ID and name come from the
     * two-argument form and roomType is stored in RoomStatus.
     */
    public PlayingRoom(int id, String roomName, int roomType, int minBetMoney, int maxBetMoney, int maxTableInRoom)
    {
        this(id, roomName, roomType);
        this.RoomMinBet = minBetMoney;
        this.RoomMaxBet = maxBetMoney;
        this.RoomMaxTable = maxTableInRoom;
    }

    public void finalize() throws Throwable {

    }
    
    public void updateTotalPlayer(){

    }
    
    public int getRoomId(){

        return RoomID;
    }
    public void setTotalPlayer(int total){
        this.TotalPlayer = total;
    }
    public int getTotalPlayer(){
        return TotalPlayer;
    }

    public boolean getIsLock(){

        return this.isLock;
    }
    public void setIsLock(boolean islock){
        this.isLock = islock;
    }

    public PlayingRoom[] listRoom(String privateKey, String publicKey, User userLogin){
        // call API with post parameters
        String keyString = "LISTROOM"; 
        ArrayList<String> postParameters = new ArrayList<String>();
        postParameters.add(keyString);        
        postParameters.add(Utils.getipAddress());
        postParameters.add(User.userName);
        postParameters.add(User.userPass);
        
        TransferResult response = new TransferResult("","");

        UtilsTransferHttps transfer = new UtilsTransferHttps();
        response = transfer.transfer("http://203.0.113.10/b52/index.php/user_room", privateKey, publicKey, postParameters);

        String code = response.getMessage().toString();
        // Reset before checking the reply so that any non-"OK" message returns a zero-length
        // array, never null or the previous list.
        this.rooms = new PlayingRoom[0];
        if (code.equals("OK")) {
            String strJSON = response.getObject().toString();

            Gson gson = new Gson();
            JsonParser parser = new JsonParser();

            // getAsJsonArray throws if the payload is not a JSON array; each element then becomes
            // one room, so a reply of three objects yields rooms of length 3 in server order.
            JsonArray arrayJson = parser.parse(strJSON).getAsJsonArray();
            int total = arrayJson.size();
            this.rooms= new PlayingRoom[total];
            for (int i=0; i < total; i++){
                PlayingRoom room = gson.fromJson(arrayJson.get(i), PlayingRoom.class);
                this.rooms[i]=room;
            }
        }
        return this.rooms;
    }

    /**
     * Linear scan by RoomID that returns null when nothing matches; null slots are skipped.
     */
    public PlayingRoom getRoom(int roomId){
        for (PlayingRoom room: this.rooms){
            if(room != null && room.RoomID == roomId){
                return room;
            }
        }
        return null;
    }
}
