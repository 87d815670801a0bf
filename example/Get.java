import com.almevex.connect.Connection;
import com.almevex.connect.Connection.HeaderParameter;
import java.io.InputStream;
import java.util.Arrays;

/** Copies what the server at a URI sends to standard output: Get URI [NAME=VALUE ...] */
public class Get {
    public static void main(String[] args) throws Exception {
        HeaderParameter[] parameters = Arrays.stream(args).skip(1).map(arg -> arg.split("=", 2))
                .map(pair -> new HeaderParameter(pair[0], pair[1])).toArray(HeaderParameter[]::new);
        try (Connection connection = Connection.create(args[0], parameters);
             InputStream in = connection.openInputStream()) {
            in.transferTo(System.out);
        }
    }
}
